package app.support;

/**
 * One row of the support screen. FallbackSupportItem stands for a row of an unknown type;
 * SupportChannelItem adds what a channel row shows.
 */
public interface SupportItem {
}
