package adapters

/** The binding classes' text-view adapters under the name this package's callers use (app.adapters.BindingAdapters). */
open class BindingAdapters protected constructor() : app.adapters.BindingAdapters()
