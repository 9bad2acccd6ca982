// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.product;

/**
 * The connected product. Each type has an id, the int that product callbacks such as
 * SDKManagerCallback.onProductChanged report; {@link #find(int)} turns the id back into the type.
 * Ids are this stand-in's own: the position in this list.
 */
public enum ProductType {
    UNKNOWN(0),
    UNRECOGNIZED(1),
    AC202(2),
    DJI_AIR_2S(3),
    DJI_MAVIC_3(4),
    DJI_MAVIC_3_ENTERPRISE_SERIES(5),
    DRTK_2(6),
    EA210(7),
    FPV_SERIAL_2(8),
    HG212(9),
    M200_V2_PRO(10),
    M200_V2_RTK(11),
    M200_V2_SERIES(12),
    M300_RTK(13),
    M350_RTK(14),
    M30_SERIES(15),
    MAVIC_2(16),
    MAVIC_2_ENTERPRISE(17),
    MAVIC_AIR(18),
    MAVIC_AIR_2(19),
    MAVIC_MINI(20),
    MAVIC_MINI_2(21),
    MAVIC_MINI_SE(22),
    DJI_MINI_3_PRO(23),
    DJI_MINI_3(24),
    MAVIC_PRO(25),
    MG_T16(26),
    MG_T20(27),
    NOT_SUPPORTED_1(28),
    NOT_SUPPORTED_2(29),
    NOT_SUPPORTED_3(30),
    NOT_SUPPORTED_4(31),
    NOT_SUPPORTED_5(32),
    NOT_SUPPORTED_6(33),
    OSMO(34),
    OSMO_ACTION(35),
    OSMO_ACTION_2(36),
    OSMO_ACTION_2_HASSELBLAD(37),
    OSMO_MOBILE1(38),
    OSMO_MOBILE2(39),
    OSMO_MOBILE3(40),
    OSMO_MOBILE4(41),
    OSMO_MOBILE5(42),
    OSMO_MOBILE5_SE(43),
    OSMO_MOBILE6(44),
    OSMO_PLUS(45),
    OSMO_POCKET(46),
    OSMO_POCKET2(47),
    OSMO_PRO(48),
    OSMO_RAW(49),
    P4(50),
    P4A(51),
    P4P(52),
    P4P_V2(53),
    P4R(54),
    TA101(55);

    private final int value;

    ProductType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The type whose id is {@code value}; UNKNOWN for an id no type has. */
    public static ProductType find(int value) {
        for (ProductType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
