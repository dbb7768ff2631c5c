package app.di2

/**
 * Lets app.di2 code name app.glide.GlideApp as ImageLoader without importing it.
 */
typealias ImageLoader = app.glide.GlideApp
