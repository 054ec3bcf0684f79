/*
 * Keeps a fixed table of countries and answers lookups over it in either direction. Each entry
 * pairs a three-letter code with an English display name. The constructor is private, so the
 * companion's instance is the only object, and every member reads the one companion array. Both
 * lookups scan that array in declared order and return the first exact, case-sensitive match, or
 * null. Country gives each entry name-based ordering, equality on both fields and a toString that
 * yields the name, so a list of entries can be sorted and shown without extra mapping.
 */
package io.pridevia.pridevia.presentation.utils

import java.util.Objects

/**
 * Helper class for retrieving country names and codes.
 */
class CountryCodes private constructor() {

    /**
     * Holds the single instance and the country table. Both are created once, when the companion
     * is first initialised, and neither is ever reassigned.
     */
    companion object {
        /**
         * The only CountryCodes object. It carries no fields of its own and reads everything from
         * the companion.
         */
        val instance = CountryCodes()

        /**
         * The table is in neither code order nor name order, so callers that need alphabetical
         * names must sort with Country.compareTo. Lookups return the earliest matching entry, so
         * reordering entries can change which one a search finds if two share a code or a name.
         */
        private val countries = arrayOf(Country("AND", "Andorra"), Country("ARE", "United Arab Emirates"), Country("AFG", "Afghanistan"), Country("ATG", "Antigua and Barbuda"), Country("AIA", "Anguilla"), Country("ALB", "Albania"), Country("ARM", "Armenia"), Country("ANT", "Netherlands Antilles"), Country("AGO", "Angola"), Country("ATA", "Antarctica"), Country("ARG", "Argentina"), Country("ASM", "American Samoa"), Country("AUT", "Austria"), Country("AUS", "Australia"), Country("ABW", "Aruba"), Country("ALA", "Aland Islands"), Country("AZE", "Azerbaijan"), Country("BIH", "Bosnia and Herzegovina"), Country("BRB", "Barbados"), Country("BGD", "Bangladesh"), Country("BEL", "Belgium"), Country("BFA", "Burkina Faso"), Country("BGR", "Bulgaria"), Country("BHR", "Bahrain"), Country("BDI", "Burundi"), Country("BEN", "Benin"), Country("BLM", "Saint Barthelemy"), Country("BMU", "Bermuda"), Country("BRN", "Brunei"), Country("BOL", "Bolivia"), Country("BES", "Bonaire, Saint Eustatius and Saba"), Country("BRA", "Brazil"), Country("BHS", "Bahamas"), Country("BTN", "Bhutan"), Country("BVT", "Bouvet Island"), Country("BWA", "Botswana"), Country("BLR", "Belarus"), Country("BLZ", "Belize"), Country("CAN", "Canada"), Country("CCK", "Cocos Islands"), Country("COD", "Democratic Republic of the Congo"), Country("CAF", "Central African Republic"), Country("COG", "Republic of the Congo"), Country("CHE", "Switzerland"), Country("CIV", "Ivory Coast"), Country("COK", "Cook Islands"), Country("CHL", "Chile"), Country("CMR", "Cameroon"), Country("CHN", "China"), Country("COL", "Colombia"), Country("CRI", "Costa Rica"), Country("SCG", "Serbia and Montenegro"), Country("CUB", "Cuba"), Country("CPV", "Cape Verde"), Country("CUW", "Curacao"), Country("CXR", "Christmas Island"), Country("CYP", "Cyprus"), Country("CZE", "Czech Republic"), Country("DEU", "Germany"), Country("DJI", "Djibouti"), Country("DNK", "Denmark"), Country("DMA", "Dominica"), Country("DOM", "Dominican Republic"), Country("DZA", "Algeria"), Country("ECU", "Ecuador"), Country("EST", "Estonia"), Country("EGY", "Egypt"), Country("ESH", "Western Sahara"), Country("ERI", "Eritrea"), Country("ESP", "Spain"), Country("ETH", "Ethiopia"), Country("FIN", "Finland"), Country("FJI", "Fiji"), Country("FLK", "Falkland Islands"), Country("FSM", "Micronesia"), Country("FRO", "Faroe Islands"), Country("FRA", "France"), Country("GAB", "Gabon"), Country("GBR", "United Kingdom"), Country("GRD", "Grenada"), Country("GEO", "Georgia"), Country("GUF", "French Guiana"), Country("GGY", "Guernsey"), Country("GHA", "Ghana"), Country("GIB", "Gibraltar"), Country("GRL", "Greenland"), Country("GMB", "Gambia"), Country("GIN", "Guinea"), Country("GLP", "Guadeloupe"), Country("GNQ", "Equatorial Guinea"), Country("GRC", "Greece"), Country("SGS", "South Georgia and the South Sandwich Islands"), Country("GTM", "Guatemala"), Country("GUM", "Guam"), Country("GNB", "Guinea-Bissau"), Country("GUY", "Guyana"), Country("HKG", "Hong Kong"), Country("HMD", "Heard Island and McDonald Islands"), Country("HND", "Honduras"), Country("HRV", "Croatia"), Country("HTI", "Haiti"), Country("HUN", "Hungary"), Country("IDN", "Indonesia"), Country("IRL", "Ireland"), Country("ISR", "Israel"), Country("IMN", "Isle of Man"), Country("IND", "India"), Country("IOT", "British Indian Ocean Territory"), Country("IRQ", "Iraq"), Country("IRN", "Iran"), Country("ISL", "Iceland"), Country("ITA", "Italy"), Country("JEY", "Jersey"), Country("JAM", "Jamaica"), Country("JOR", "Jordan"), Country("JPN", "Japan"), Country("KEN", "Kenya"), Country("KGZ", "Kyrgyzstan"), Country("KHM", "Cambodia"), Country("KIR", "Kiribati"), Country("COM", "Comoros"), Country("KNA", "Saint Kitts and Nevis"), Country("PRK", "North Korea"), Country("KOR", "South Korea"), Country("KWT", "Kuwait"), Country("CYM", "Cayman Islands"), Country("KAZ", "Kazakhstan"), Country("LAO", "Laos"), Country("LBN", "Lebanon"), Country("LCA", "Saint Lucia"), Country("LIE", "Liechtenstein"), Country("LKA", "Sri Lanka"), Country("LBR", "Liberia"), Country("LSO", "Lesotho"), Country("LTU", "Lithuania"), Country("LUX", "Luxembourg"), Country("LVA", "Latvia"), Country("LBY", "Libya"), Country("MAR", "Morocco"), Country("MCO", "Monaco"), Country("MDA", "Moldova"), Country("MNE", "Montenegro"), Country("MAF", "Saint Martin"), Country("MDG", "Madagascar"), Country("MHL", "Marshall Islands"), Country("MKD", "Macedonia"), Country("MLI", "Mali"), Country("MMR", "Myanmar"), Country("MNG", "Mongolia"), Country("MAC", "Macao"), Country("MNP", "Northern Mariana Islands"), Country("MTQ", "Martinique"), Country("MRT", "Mauritania"), Country("MSR", "Montserrat"), Country("MLT", "Malta"), Country("MUS", "Mauritius"), Country("MDV", "Maldives"), Country("MWI", "Malawi"), Country("MEX", "Mexico"), Country("MYS", "Malaysia"), Country("MOZ", "Mozambique"), Country("NAM", "Namibia"), Country("NCL", "New Caledonia"), Country("NER", "Niger"), Country("NFK", "Norfolk Island"), Country("NGA", "Nigeria"), Country("NIC", "Nicaragua"), Country("NLD", "Netherlands"), Country("NOR", "Norway"), Country("NPL", "Nepal"), Country("NRU", "Nauru"), Country("NIU", "Niue"), Country("NZL", "New Zealand"), Country("OMN", "Oman"), Country("PAN", "Panama"), Country("PER", "Peru"), Country("PYF", "French Polynesia"), Country("PNG", "Papua New Guinea"), Country("PHL", "Philippines"), Country("PAK", "Pakistan"), Country("POL", "Poland"), Country("SPM", "Saint Pierre and Miquelon"), Country("PCN", "Pitcairn"), Country("PRI", "Puerto Rico"), Country("PSE", "Palestinian Territory"), Country("PRT", "Portugal"), Country("PLW", "Palau"), Country("PRY", "Paraguay"), Country("QAT", "Qatar"), Country("REU", "Reunion"), Country("ROU", "Romania"), Country("SRB", "Serbia"), Country("RUS", "Russia"), Country("RWA", "Rwanda"), Country("SAU", "Saudi Arabia"), Country("SLB", "Solomon Islands"), Country("SYC", "Seychelles"), Country("SDN", "Sudan"), Country("SWE", "Sweden"), Country("SGP", "Singapore"), Country("SHN", "Saint Helena"), Country("SVN", "Slovenia"), Country("SJM", "Svalbard and Jan Mayen"), Country("SVK", "Slovakia"), Country("SLE", "Sierra Leone"), Country("SMR", "San Marino"), Country("SEN", "Senegal"), Country("SOM", "Somalia"), Country("SUR", "Suriname"), Country("SSD", "South Sudan"), Country("STP", "Sao Tome and Principe"), Country("SLV", "El Salvador"), Country("SXM", "Sint Maarten"), Country("SYR", "Syria"), Country("SWZ", "Swaziland"), Country("TCA", "Turks and Caicos Islands"), Country("TCD", "Chad"), Country("ATF", "French Southern Territories"), Country("TGO", "Togo"), Country("THA", "Thailand"), Country("TJK", "Tajikistan"), Country("TKL", "Tokelau"), Country("TLS", "East Timor"), Country("TKM", "Turkmenistan"), Country("TUN", "Tunisia"), Country("TON", "Tonga"), Country("TUR", "Turkey"), Country("TTO", "Trinidad and Tobago"), Country("TUV", "Tuvalu"), Country("TWN", "Taiwan"), Country("TZA", "Tanzania"), Country("UKR", "Ukraine"), Country("UGA", "Uganda"), Country("UMI", "United States Minor Outlying Islands"), Country("USA", "United States"), Country("URY", "Uruguay"), Country("UZB", "Uzbekistan"), Country("VAT", "Vatican"), Country("VCT", "Saint Vincent and the Grenadines"), Country("VEN", "Venezuela"), Country("VGB", "British Virgin Islands"), Country("VIR", "U.S. Virgin Islands"), Country("VNM", "Vietnam"), Country("VUT", "Vanuatu"), Country("WLF", "Wallis and Futuna"), Country("WSM", "Samoa"), Country("XKX", "Kosovo"), Country("YEM", "Yemen"), Country("MYT", "Mayotte"), Country("ZAF", "South Africa"), Country("ZMB", "Zambia"), Country("ZWE", "Zimbabwe"))
    }

    /**
     * Returns the companion array itself rather than a copy. An element written into it through
     * this getter changes what both lookup methods see for every caller.
     */
    val countries: Array<Country>
        get() = CountryCodes.countries

    /**
     * Returns the country name for the supplied country code or null if not found.
     */
    fun getCountryName(code: String?): String? {
        // A null code skips the scan and falls through to null, so callers need no separate null
        // check.
        if (code != null) {
            for (country in CountryCodes.countries) {
                // Plain string equality makes the match exact and case-sensitive. "USA" returns
                // "United States", while "usa" or " USA" finds nothing.
                if (code == country.countryCode) {
                    // Returns at the first hit without scanning the rest of the array. The worst
                    // case is one comparison per entry.
                    return country.countryName
                }
            }
        }
        // Reached for null input or for a code that is absent from the table.
        return null
    }

    /**
     * Returns the country code for the supplied country name or null if not found.
     */
    fun getCountryCode(name: String?): String? {
        // Mirrors getCountryName with the two fields swapped. A null name also yields null.
        if (name != null) {
            for (country in CountryCodes.countries) {
                // The whole display name must match exactly, including case and punctuation.
                // "United Kingdom" returns "GBR", but "UK" or "united kingdom" returns null.
                if (name == country.countryName) {
                    return country.countryCode
                }
            }
        }
        // Reached when the name is null or matches no entry.
        return null
    }

    /**
     * Represents a country with a code and a name.
     */
    class Country(
        /**
         * Country 3 letter ISO code
         */
        val countryCode: String,

        /**
         * Country full name
         */
        val countryName: String) : Comparable<Any> {

        /**
         * Orders entries by display name only, using String.compareTo, which compares character
         * codes. For example, "Chad" against "Chile" is negative because 'a' precedes 'i', so Chad
         * sorts first.
         */
        override fun compareTo(other: Any): Int {
            // Any argument that is not a Country yields -1, which places this entry before it
            // whatever its content.
            return if (other is Country) {
                this.countryName.compareTo(other.countryName)
            } else -1

        }

        /**
         * Two entries are equal only when both code and name match. Country("USA", "United
         * States") therefore differs from Country("USA", "USA").
         */
        override fun equals(o: Any?): Boolean {
            // The identity shortcut skips the field comparisons when an entry is compared with
            // itself.
            if (this === o) return true
            // Rejects null and any other type. After this check the argument is known to be a
            // Country.
            if (o !is Country) return false

            val country = o as Country?

            return if (countryCode != country!!.countryCode) false else countryName == country.countryName

        }

        /**
         * Hashes the same two fields that equals compares, so equal entries give equal hashes and
         * work as set members or map keys.
         */
        override fun hashCode(): Int {
            return Objects.hash(countryCode, countryName)
        }

        /**
         * Returns only the name, so anything that prints an entry through toString shows "France"
         * rather than "FRA".
         */
        override fun toString(): String {
            return countryName
        }
    }
}
