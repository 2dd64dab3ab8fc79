package q;

import retrofit2.Converter;

/** Stand-in name for Retrofit's built-in converters (package-private in retrofit2, which puts its own first): converts nothing. */
public class a extends Converter.Factory {
}
