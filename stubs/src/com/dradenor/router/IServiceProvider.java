/* STAND-IN of the vendor service router's provider type (not served): an ARouter provider, handed a context first. */
package com.dradenor.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IServiceProvider extends IProvider {
}
