/*
 * A ProductSkuDialog subclass built from the add-on items screen.
 */
package com.talvero.store.activity

import com.talvero.store.dialog.ProductSkuDialog

internal class AddOnSkuDialog(activity: AddOnItemsActivity?) : ProductSkuDialog(activity)
