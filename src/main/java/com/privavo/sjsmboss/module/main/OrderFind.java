/*
 * Empty screen; it only registers itself with AppManager through BaseActivity.
 */
package com.privavo.sjsmboss.module.main;

import com.privavo.sjsmboss.common.base.BaseActivity;

public class OrderFind extends BaseActivity {
}
