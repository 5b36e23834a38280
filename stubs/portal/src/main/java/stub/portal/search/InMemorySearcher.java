/* Stand-in for the portal's search engine (the portal host is not rebuilt): searches documents held in memory,
   applies each facet's selection and counts each facet's terms. */
package stub.portal.search;

import com.liferay.portal.kernel.search.Document;
import com.liferay.portal.kernel.search.Field;
import com.liferay.portal.kernel.search.SearchContext;
import com.liferay.portal.kernel.search.facet.Facet;
import com.liferay.portal.search.searcher.SearchRequest;
import com.liferay.portal.search.searcher.SearchResponse;
import com.liferay.portal.search.searcher.Searcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class InMemorySearcher implements Searcher {

	public InMemorySearcher(List<Document> documents) {
		_documents = documents;
	}

	/**
	 * Hits: the documents of the asked entry classes that hold a word starting with each keyword and pass every facet. Each facet counts
	 * its terms over the documents the other facets let pass.
	 */
	@Override
	public SearchResponse search(SearchRequest searchRequest) {
		SearchContext searchContext = searchRequest.getSearchContext();

		List<String> keywords = _words(searchContext.getKeywords());

		List<Document> matches = _documents.stream(
		).filter(
			document -> _isOfEntryClass(
				document, searchContext.getEntryClassNames())
		).filter(
			document -> _hasKeywords(document, keywords)
		).collect(
			Collectors.toList()
		);

		for (Facet facet : searchContext.getFacets().values()) {
			facet.setFacetCollector(
				facet.collect(
					matches.stream(
					).filter(
						document -> searchContext.getFacets(
						).values(
						).stream(
						).filter(
							other -> other != facet
						).allMatch(
							other -> other.isSelected(document)
						)
					).collect(
						Collectors.toList()
					)));
		}

		// Hits keep the order the documents were given in, with no relevance score, where the
		// portal's search ranks hits by score.
		List<Document> hits = matches.stream(
		).filter(
			document -> searchContext.getFacets(
			).values(
			).stream(
			).allMatch(
				facet -> facet.isSelected(document)
			)
		).collect(
			Collectors.toList()
		);

		// Only the end bound is applied and the start of the search context is ignored, so every
		// page begins at the first hit, where the portal returns the hits from start to end.
		int end = searchContext.getEnd();

		List<Document> documents = new ArrayList<>(
			((end >= 0) && (end < hits.size())) ? hits.subList(0, end) : hits);

		return new SearchResponse(
			searchContext, documents, hits.size(),
			_completionSuggestions(keywords, matches));
	}

	// The words of the hits that start with the last keyword and are longer.
	private List<String> _completionSuggestions(
		List<String> keywords, List<Document> matches) {

		if (keywords.isEmpty()) {
			return new ArrayList<>();
		}

		String prefix = keywords.get(keywords.size() - 1);

		TreeSet<String> words = new TreeSet<>();

		for (Document document : matches) {
			for (String word : _text(document)) {
				if (word.startsWith(prefix) && !word.equals(prefix)) {
					words.add(word);
				}
			}
		}

		return new ArrayList<>(words);
	}

	private boolean _hasKeywords(Document document, List<String> keywords) {
		List<String> words = _text(document);

		return keywords.stream(
		).allMatch(
			keyword -> words.stream(
			).anyMatch(
				word -> word.startsWith(keyword)
			)
		);
	}

	private boolean _isOfEntryClass(Document document, String[] entryClassNames) {
		return (entryClassNames.length == 0) ||
			Arrays.asList(
				entryClassNames
			).contains(
				document.get(Field.ENTRY_CLASS_NAME)
			);
	}

	private List<String> _text(Document document) {
		List<String> words = new ArrayList<>();

		for (String name : _TEXT_FIELDS) {
			for (String value : document.getValues(name)) {
				words.addAll(_words(value));
			}
		}

		return words;
	}

	private List<String> _words(String text) {
		return Arrays.stream(
			text.toLowerCase(
				Locale.ROOT
			).split(
				"[^\\p{L}\\p{N}]+"
			)
		).filter(
			word -> !word.isEmpty()
		).collect(
			Collectors.toList()
		);
	}

	private static final String[] _TEXT_FIELDS = {
		Field.CONTENT, Field.TITLE, Field.USER_NAME
	};

	private final List<Document> _documents;

}
