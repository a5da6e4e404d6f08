package com.dorvalia.decision.util;

import com.dorvalia.common.util.sys.BasicStatusBarUtil;

/**
 * The app's status bar helpers: all inherited from BasicStatusBarUtil.
 */
public class StatusBarUtil extends BasicStatusBarUtil {
}
