/*
 * Fixes Organization as c9.a_2's type argument, used by jsonToOrganization.
 */
package json

import android.flygbra.com.amadeus.model.Organization

class OrganizationToken : c9.a_2<Organization>()
