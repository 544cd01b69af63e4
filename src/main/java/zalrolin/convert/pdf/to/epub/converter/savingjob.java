package zalrolin.convert.pdf.to.epub.converter;

/**
 * The download job of filesavingservice: an httpjob whose counted reply the service reports as
 * progress.
 */
public class savingjob extends httpjob {
}
