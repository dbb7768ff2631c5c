package onboarding

/** The introduction page, under the name OnBoardingActivity uses. */
typealias OnBoardingFragment = OnBoardingPageFragment
