// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.key;

import dji.sdk.keyvalue.value.product.ProductType;

/**
 * Keys of the connected product as a whole.
 */
public final class ProductKey {
    private static final String COMPONENT = "ProductKey";

    public static final DJIKeyInfo<ProductType> KeyProductType = key("KeyProductType");
    public static final DJIKeyInfo<String> KeyFirmwareVersion = key("KeyFirmwareVersion");

    private ProductKey() {
    }

    private static <T> DJIKeyInfo<T> key(String name) {
        return new DJIKeyInfo<>(COMPONENT, name);
    }
}
