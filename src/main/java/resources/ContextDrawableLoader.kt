package resources

/** The drawable loader of the binding classes under the name this package's callers use (app.resources.ContextDrawableLoader). */
open class ContextDrawableLoader protected constructor() : app.resources.ContextDrawableLoader()
