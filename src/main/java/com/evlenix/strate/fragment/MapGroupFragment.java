/*
 * Empty support-library fragment with no views or behavior of its own.
 */
package com.evlenix.strate.fragment;

import android.support.v4.app.Fragment;

public class MapGroupFragment extends Fragment{



}
