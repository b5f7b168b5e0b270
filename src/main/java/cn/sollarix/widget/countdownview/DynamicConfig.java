/*
 * Carries optional display settings for CountdownView. They are built with a fluent Builder and
 * read field by field in dynamicShow, from the same package. A null field means keep the view's
 * current setting, so a config only needs the values it changes.
 */
package cn.sollarix.widget.countdownview;

/**
 * CountdownView 的显示配置：显示哪些时间单位、天的后缀、背景
 */
public class DynamicConfig {
    Boolean showDay;
    Boolean showHour;
    Boolean showMinute;
    Boolean showSecond;
    Boolean showMillisecond;
    String suffixDay;
    BackgroundInfo backgroundInfo;

    private DynamicConfig() {
    }

    public static class Builder {
        /**
         * build returns this one instance, so setters called after build still change the config
         * already returned.
         */
        private final DynamicConfig config = new DynamicConfig();

        public Builder setShowDay(boolean show) {
            config.showDay = show;
            return this;
        }

        public Builder setShowHour(boolean show) {
            config.showHour = show;
            return this;
        }

        public Builder setShowMinute(boolean show) {
            config.showMinute = show;
            return this;
        }

        public Builder setShowSecond(boolean show) {
            config.showSecond = show;
            return this;
        }

        public Builder setShowMillisecond(boolean show) {
            config.showMillisecond = show;
            return this;
        }

        public Builder setSuffixDay(String suffix) {
            config.suffixDay = suffix;
            return this;
        }

        public Builder setBackgroundInfo(BackgroundInfo backgroundInfo) {
            config.backgroundInfo = backgroundInfo;
            return this;
        }

        public DynamicConfig build() {
            return config;
        }
    }

    /** 时间背景：中间分割线的颜色 */
    public static class BackgroundInfo {
        /**
         * A null color leaves the view's line color unchanged, because dynamicShow copies only
         * non-null colors; once a color is set, a config cannot clear it.
         */
        Integer divisionLineColor;

        public BackgroundInfo setDivisionLineColor(int color) {
            divisionLineColor = color;
            return this;
        }
    }
}
