/*
 * Three more names for InputPatterns; all refer to one object.
 */
package validation

typealias EmailPatterns = InputPatterns
typealias EmailValidator = InputPatterns
typealias Validators = InputPatterns
