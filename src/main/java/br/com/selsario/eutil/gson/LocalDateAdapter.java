/*
 * Gson adapter that turns a LocalDate into a JSON string and back with one formatter, so the same
 * pattern governs both directions.
 */
package br.com.selsario.eutil.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Writes and reads a LocalDate as a string in its dateTimeFormatter's format.
 */
public class LocalDateAdapter implements JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {
	
	/**
	 * Shared by serialize and deserialize; text written with one pattern parses back only through
	 * an adapter built on that same pattern.
	 */
	private DateTimeFormatter dateTimeFormatter;

	/**
	 * The default, ISO_LOCAL_DATE, is the year-month-day form with dashes.
	 */
	public LocalDateAdapter(){
		this.dateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE;
	}
	
    public LocalDateAdapter(DateTimeFormatter dateTimeFormatter) {
    	this.dateTimeFormatter = dateTimeFormatter;
	}
	  
	@Override
    public JsonElement serialize(LocalDate localDate, Type type, JsonSerializationContext jsonSerializationContext) {
        return new JsonPrimitive(localDate.format(this.dateTimeFormatter));
    }

	@Override
    public LocalDate deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // getAsString reads the primitive's text; text that does not match the formatter makes
        // LocalDate.parse throw DateTimeParseException.
        return LocalDate.parse(jsonElement.getAsString(), this.dateTimeFormatter);
    }

}
