/*
 * Fixes Membership as c9.a_2's type argument; jsonToMembership calls e() on it.
 */
package json

import android.flygbra.com.amadeus.model.Membership

class MembershipToken : c9.a_2<Membership>()
