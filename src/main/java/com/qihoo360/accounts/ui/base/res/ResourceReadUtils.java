package com.qihoo360.accounts.ui.base.res;

/**
 * The resource helpers under the name some pages use; see ResourceUtils.
 */
public class ResourceReadUtils extends ResourceUtils {
}
