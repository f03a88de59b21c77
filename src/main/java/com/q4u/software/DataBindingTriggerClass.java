/*
 * Empty class whose only content is the BindingBuildInfo annotation.
 */
package com.q4u.software;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
