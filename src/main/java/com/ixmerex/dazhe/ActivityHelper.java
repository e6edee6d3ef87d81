package com.ixmerex.dazhe;

/**
 * Taobao_Activity keeps one in its "helper" field; nothing is asked of it.
 */
final class ActivityHelper {
}
