// Stand-in for AdsErrorCode of the maker's ads SDK (com.common.android.ads), which no registry serves. The app
// only receives it in AdsListener.onAdsFailed, which the stand-in never calls.
package com.common.android.ads;

public enum AdsErrorCode {
}
