/*
 * Extension properties that give a TravellerFormBinding its form's fields. Each property looks its
 * view up with root.findViewById on every read and keeps no backing field. The declared type is
 * the cast target, so a view of another type under that id fails when read. The TextInputLayout
 * wrappers are looked up separately from the edit fields inside them.
 */
package app.passenger

import android.widget.EditText
import app.databinding.TravellerFormBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import se.flygbra.android.R

/*
 * The passenger form's views under the names PassengerAdapter reads from its binding, found by
 * their ids in list_item_passengers_passenger.
 */
val TravellerFormBinding.passengerFieldFirstname: TextInputEditText get() = root.findViewById(R.id.passenger_field_firstname)
/**
 * Like every property here, a repeated read searches the hierarchy again; a caller using a field
 * many times can keep it in a local.
 */
val TravellerFormBinding.passengerFieldLastname: TextInputEditText get() = root.findViewById(R.id.passenger_field_lastname)
val TravellerFormBinding.passengerFieldEmail: TextInputEditText get() = root.findViewById(R.id.passenger_field_email)
val TravellerFormBinding.passengerFieldMobile: TextInputEditText get() = root.findViewById(R.id.passenger_field_mobile)
val TravellerFormBinding.passengerFieldDob: TextInputEditText get() = root.findViewById(R.id.passenger_input_middle_name)
/**
 * Declared as a plain EditText, so callers get only EditText's API from it.
 */
val TravellerFormBinding.passengerInputMiddleName: EditText get() = root.findViewById(R.id.passenger_input_middle_name)
val TravellerFormBinding.passengerInputMembershipNumber: TextInputEditText get() = root.findViewById(R.id.passenger_bonus_selected)
val TravellerFormBinding.passengerInputLayoutFirstname: TextInputLayout get() = root.findViewById(R.id.passenger_input_layout_firstname)
val TravellerFormBinding.passengerInputLayoutLastname: TextInputLayout get() = root.findViewById(R.id.passenger_input_layout_lastname)
val TravellerFormBinding.passengerInputLayoutDob: TextInputLayout get() = root.findViewById(R.id.passenger_input_layout_dob)
val TravellerFormBinding.passengerInputLayoutEmail: TextInputLayout get() = root.findViewById(R.id.passenger_input_layout_email)
val TravellerFormBinding.passengerInputLayoutPhone: TextInputLayout get() = root.findViewById(R.id.passenger_input_layout_phone)
val TravellerFormBinding.passengerInputLayoutGender: TextInputLayout get() = root.findViewById(R.id.passenger_input_layout_gender)
val TravellerFormBinding.passengerInputLayoutMembershipNumber: TextInputLayout get() = root.findViewById(R.id.passenger_input_layout_membership_number)
