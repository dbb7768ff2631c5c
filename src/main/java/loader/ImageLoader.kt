/*
 * Gives app.glide.GlideApp the name ImageLoader; both names denote one type.
 */
package loader

typealias ImageLoader = app.glide.GlideApp
