package factories;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;

/**
 * Hands a progressive media source the extractors of an ExtractorsFactory, one set a stream.
 */
public class ExtractorFactoryAdapter implements ProgressiveMediaExtractor.Factory {

    private final ExtractorsFactory extractorsFactory;

    public ExtractorFactoryAdapter(ExtractorsFactory extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor() {
        return new BundledExtractorsAdapter(extractorsFactory);
    }
}
