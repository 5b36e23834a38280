/* Stand-in for the Qetcher client's metadata extraction (outside code, on no registry), done with Apache Tika's parsers. */
package de.mklinger.qetcher.liferay.client.impl;

import com.liferay.portal.kernel.exception.SystemException;

import java.io.InputStream;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.AutoDetectParser;
import org.apache.tika.parser.ParseContext;
import org.apache.tika.sax.BodyContentHandler;

public class QetcherRawMetadataProcessor {

	public Map<String, String> extractMetadata(
			InputStream inputStream, String fileName)
		throws SystemException {

		Metadata metadata = new Metadata();

		metadata.set(Metadata.RESOURCE_NAME_KEY, fileName);

		try {
			_parser.parse(
				inputStream, new BodyContentHandler(-1), metadata,
				new ParseContext());
		}
		catch (Exception e) {
			throw new SystemException(e);
		}

		Map<String, String> map = new LinkedHashMap<>();

		for (String name : metadata.names()) {
			map.put(name, String.join(", ", metadata.getValues(name)));
		}

		return map;
	}

	private final AutoDetectParser _parser = new AutoDetectParser();

}
