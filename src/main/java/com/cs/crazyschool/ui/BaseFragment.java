/*
 * Empty base class that adds nothing to the androidx Fragment.
 */
package com.cs.crazyschool.ui;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

}
