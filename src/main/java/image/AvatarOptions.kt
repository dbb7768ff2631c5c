/*
 * Gives app.image.ImageOptions the name AvatarOptions; both names denote one type.
 */
package image

typealias AvatarOptions = app.image.ImageOptions
