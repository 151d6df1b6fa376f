package cardcode.adapter

/**
 * The screen that owns a purchased cards list. Its rows' actions (top up with the code, share,
 * copy, scratch, delete) and the expanding of a purchase date reach that screen through it.
 */
interface ExpandListener
