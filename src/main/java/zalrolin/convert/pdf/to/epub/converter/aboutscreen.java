/*
 * An empty module: its process globals set nothing and return an empty string.
 */
package zalrolin.convert.pdf.to.epub.converter;

/**
 * Code module with no subs of its own in this app; main runs its process globals with the others.
 */
public class aboutscreen {
public static String  _process_globals() throws Exception{
return "";
}
}
