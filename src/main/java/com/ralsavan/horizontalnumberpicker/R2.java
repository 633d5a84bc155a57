package com.ralsavan.horizontalnumberpicker;

/**
 * These resource IDs are fixed literals rather than references to the generated resource class;
 * res/values/public.xml pins each resource to the same ID. A value changed here must change there,
 * or lookups get a different resource or fail. The HorizontalNumberPicker_* indices are positions in
 * the Styleable array (0 to 7 for its eight entries) and must follow its order when reading
 * attributes from a TypedArray.
 */
public final class R2 {

    /** Drawables */

    public static final class Drawable2 {

        /** Default drawable for the "minus" button. */
        public static final int defaultButtonMinus = 0x7f0800d2;

        /** Default drawable for the "plus" button. */
        public static final int defaultButtonPlus = 0x7f0800d3;
    }

    /** Integers */

    public static final class Integer {

        /** Default value of "maxValue" property. */
        public static final int default_maxValue = 0x7f0c0007;

        /** Default value of "minValue" property. */
        public static final int default_minValue = 0x7f0c0008;

        /** Default value of "stepSize" property. */
        public static final int default_stepSize = 0x7f0c0009;

        /** Default value of "updateInterval" property. */
        public static final int default_updateInterval = 0x7f0c000a;

        /** Default value of "value" property. */
        public static final int default_value = 0x7f0c000b;
    }

    /** Layouts */

    public static final class Layout {

        /** Inner HorizontalNumberPicker layout */
        public static final int horizontal_number_picker = 0x7f040039;
    }

    /** IDs defined in layout files. */

    public static final class Id {

        /** ID of the minus button. */
        public static final int button_minus = 0x7f0f010e;

        /** ID of the plus button. */
        public static final int button_plus = 0x7f0f0110;

        /** ID of the value text view. */
        public static final int text_value = 0x7f0f010f;
    }

    /** Custom view styleable attributes. */

    public static final class Styleable {

        /** Attributes that can be used in View XML tag. */
        public static final int[] HorizontalNumberPicker = new int[] {
            0x7f010152,
            0x7f010153,
            0x7f010154,
            0x7f010155,
            0x7f010156,
            0x7f010157,
            0x7f010158,
            0x7f010159
        };
        /** Minus button text. */
        public static final int HorizontalNumberPicker_minusButtonText = 4;
        /** Show leading zeros in numbers. */
        public static final int HorizontalNumberPicker_showLeadingZeros = 7;
        /** Minimum value of HorizontalNumberPicker. */
        public static final int HorizontalNumberPicker_minValue = 1;
        /** Plus button text. */
        public static final int HorizontalNumberPicker_plusButtonText = 3;
        /** Step size of HorizontalNumberPicker. */
        public static final int HorizontalNumberPicker_stepSize = 6;
        /** Delay between repeats on long-click. */
        public static final int HorizontalNumberPicker_repeatDelay = 5;
        /** Value of HorizontalNumberPicker. */
        public static final int HorizontalNumberPicker_value = 0;
        /** Maximum value of HorizontalNumberPicker. */
        public static final int HorizontalNumberPicker_maxValue = 2;
    }

    /**
     * Like the IDs above, this literal must match the ID of the boolean resource it names.
     */
    public static final class Bool {

        /** Default value of "showLeadingZeros" property. */
        public static final int default_showLeadingZeros = 0x7f090008;
    }
}
