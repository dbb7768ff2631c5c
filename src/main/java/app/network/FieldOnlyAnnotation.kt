package app.network

/**
 * Marks a field that is kept on the device only: the API's JSON serializer skips it.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class FieldOnlyAnnotation
