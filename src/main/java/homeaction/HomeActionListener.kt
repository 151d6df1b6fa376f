package homeaction

import androidx.fragment.app.Fragment
import app.home.service.OnItemClickListener

/**
 * The tap target of a HomeAdapter list: the screen that shows the list and which of its lists it
 * is (kind 0 the recent searches, other kinds the search results).
 */
class HomeActionListener(val kind: Int, val fragment: Fragment) : OnItemClickListener
