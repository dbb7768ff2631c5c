/*
 * Groups eight mutable string fields, such as cost center and project number; each defaults to
 * empty, allowing no-argument construction.
 */
package android.flygbra.com.amadeus.model

data class CorporateTAC(
    var costCenter: String = "",
    var customerNumber: String = "",
    var department: String = "",
    var employeeNumber: String = "",
    var orderNumber: String = "",
    var freeText: String = "",
    var travelOrderIdentity: String = "",
    var projectNumber: String = ""
)
