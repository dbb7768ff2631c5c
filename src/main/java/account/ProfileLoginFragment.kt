package account

/** The login form of the profile tab, under the name MainActivity uses. */
typealias ProfileLoginFragment = LoginFragment
