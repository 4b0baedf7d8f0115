/*
 * Support-library Fragment with no layout or behaviour of its own.
 */
package ui.about;

import android.support.v4.app.Fragment;

public class AboutFragment extends Fragment {

}
