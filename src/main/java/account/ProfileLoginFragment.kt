package account

/** The profile tab's login form (this package's LoginFragment), under the name MainActivity uses. */
typealias ProfileLoginFragment = LoginFragment
