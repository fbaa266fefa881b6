package ru.evtatia.sdk.auth.api

/**
 * Names travel between screens as strings and come back through valueOf, so renaming a constant
 * breaks the process arguments.
 */
enum class ProcessType {
    /**
     * isChange tests the "CHANGE_" prefix, so a new change type must keep it.
     */
    LOGIN, REGISTRATION, CHANGE_PASSWORD, PASSWORD_RECOVERY, CHANGE_EMAIL, CHANGE_PHONE;

    /** A change of the signed-in account's profile: its screens (the registration's) end back in the profile. */
    val isChange get() = name.startsWith("CHANGE_")
}
