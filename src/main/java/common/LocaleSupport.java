package common;

/**
 * The locale helper LocaleConfigTask looks up before it takes each locale's language tag.
 */
public class LocaleSupport {
}
