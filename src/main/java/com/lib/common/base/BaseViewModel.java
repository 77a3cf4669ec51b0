/*
 * Empty ViewModel base that adds nothing to androidx ViewModel.
 */
package com.lib.common.base;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
