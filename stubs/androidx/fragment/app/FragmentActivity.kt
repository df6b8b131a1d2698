// Stand-in for the fragment library's FragmentActivity.
package androidx.fragment.app

import activity.LifecycleActivity

class FragmentActivity : LifecycleActivity()
