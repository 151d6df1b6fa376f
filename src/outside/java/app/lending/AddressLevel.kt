package app.lending

/**
 * Which address list of the loan application's second step was asked for last, so the answer
 * fills the right spinner: the districts of the home province, the wards of the home district,
 * and the same two for the work address.
 */
enum class AddressLevel {
    province,
    district,
    provinceWork,
    districtWork
}
