/*
 * Holds a title, a value and a selected flag for one bill search row. Its constructors set the
 * title and value, optionally with the flag.
 */
package app.bill

class SearchBillItem {
    @JvmField var title: String = ""
    @JvmField var value: String? = ""
    @JvmField
    var selected: Boolean? = false

    // The icon argument is accepted but not stored.
    constructor(title: String, value: String, icon: Int) {
        this.title = title
        this.value = value
    }

    constructor(title: String, value: String, icon: Int, selected: Boolean?) {
        this.title = title
        this.value = value
        this.selected = selected
    }

    /**
     * Only this constructor accepts a null value.
     */
    constructor(title: String, value: String?) {
        this.title = title
        this.value = value
    }

    companion object
}
