package unnamed;

/** The colours of a module page: row stripes, dividers and the colour modes 1 to 7. */
public final class ColorScheme {
    public int altEven = 0xffeef4fb;
    public int altOdd = 0xffdce8f5;
    public int plainEven = 0xffffffff;
    public int plainOdd = 0xfff2f2f2;
    public int dividerPrimary = 0xff2d6fb7;
    public int dividerSecondary = 0xffcccccc;
    /** Background and text colour of colour modes 0..7 (0: no background). */
    public int[] backgrounds = {0, 0xff2d6fb7, 0xff3a9d5d, 0xffd9534f, 0xfff0ad4e, 0xff5bc0de, 0xff333333, 0xffffffff};
    /**
     * Uses the same colour mode index as backgrounds, so both arrays must stay eight long and in
     * step.
     */
    public int[] texts = {0xff222222, 0xffffffff, 0xffffffff, 0xffffffff, 0xff222222, 0xff222222, 0xffffffff, 0xff222222};
}
