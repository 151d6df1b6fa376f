/*
 * Province and district levels, each with a separate work-address variant.
 */
package app.lending;

public enum AddressLevel {
    province,
    district,
    provinceWork,
    districtWork
}
