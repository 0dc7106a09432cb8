/*
 * Mutable box whose single package-visible field may hold null.
 */
package com.bytedance.bdtracker;

import androidx.annotation.Nullable;

final class NullableHolder<T> {
				@Nullable T value;
}
