package login

/** The login form of LoginActivity, under the name the activity imports. */
typealias LoginFragment = app.login.LoginFragment
