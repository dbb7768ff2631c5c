/*
 * Three names for one InputPatterns type, so code under any of them shares the same patterns.
 */
package app.validation

typealias EmailValidation = validation.InputPatterns
typealias PasswordPatterns = validation.InputPatterns
typealias Validators = validation.InputPatterns
