/*
 * Reads rows from a SQLite database shipped as an app asset and turns them into BookRow objects
 * for listing, lookup by id and search. The constructor opens a readable database once and stores
 * it in the database field, which every query method then uses. Query text comes from
 * StringLookup.decode, with user words spliced in after quoteEscaped doubles their single quotes.
 * Most readers join cursor columns 1 to 4 into one title, take column 5 as the description and
 * column 6 as the note, and pass columns 0 and 7 through to BookRow.
 */
package app.data;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import app.model.BookRow;
import app.ui.dialog.ActionCallback;
import app.ui.dialog.ActionHandler;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import charoymagh.yadeyar.R;

import java.util.ArrayList;
import java.util.List;

import strings.lookup.core.StringLookup;

public class ItemDatabase extends SQLiteAssetHelper {
	private static final String DATABASE = StringLookup.decode(-15341854095759L);
	public SQLiteDatabase database;
	public final Context context;

	public ItemDatabase(Context context) {
		// Version 1 is passed together with setForcedUpgrade(1), which asks SQLiteAssetHelper to
		// overwrite an older installed copy with the asset instead of running upgrade scripts.
		super(context, StringLookup.decode(-7533603551631L), null, 1);
		setForcedUpgrade(1);
		try {
			// If opening fails, only a toast is shown and database stays null, so any later query
			// or close call goes through a null field.
			database = getReadableDatabase();
		} catch (Exception e) {
			Toast.makeText(context, R.string.old_database, Toast.LENGTH_SHORT).show();
		}
		this.context = context;
	}

	@Override
	public void close() {
		// Closes only the handle kept in the database field; any exception from that call,
		// including when the constructor's open failed, becomes an error dialog whose close button
		// is given a null listener.
		try {
			database.close();
		} catch (Exception e) {
			ActionCallback builder = new ActionHandler(context);
			builder.setIcon(R.drawable.ic_close);
			builder.setTitle(R.string.error);
			builder.setMessage(builder.context.getResources().getString(R.string.old_database));
			builder.setNegativeButton(R.string.close,null);
			builder.show();
		}
	}
	
	public List<BookRow> getItems(){
		// A count query runs first and its value bounds the loop over the second query's rows, so
		// both decoded queries must select the same rows.
		String queryToGetCount = StringLookup.decode(-12936672409999L);
		Cursor cr = database.rawQuery(queryToGetCount, null);
		cr.moveToFirst();
		int count = cr.getInt(0);
		cr.close();
		// Zero rows gives null rather than an empty list, so callers must check for null.
		if (count == 0 ) return null;
		List<BookRow> items = new ArrayList<>();
		String query = StringLookup.decode(-13125650971023L);
		cr = database.rawQuery(query, null);
		for(int i=0;i<count;i++){
			cr.moveToPosition(i);
			String title = cr.getString(1);
			String secondPart = cr.getString(2);
			String thirdPart = cr.getString(3);
			String fourthPart = cr.getString(4);
			// Parts two to four are each appended, behind their own decoded separator, only when
			// they differ from a decoded marker string; with parts A and B and both later parts
			// equal to the marker, the title is A, separator, B.
			if(!secondPart.equals(StringLookup.decode(-13284564760975L))) title = title+ StringLookup.decode(-13293154695567L) + secondPart;
			if(!thirdPart.equals(StringLookup.decode(-13301744630159L))) title = title+ StringLookup.decode(-13310334564751L) + thirdPart;
			if(!fourthPart.equals(StringLookup.decode(-13318924499343L))) title = title+ StringLookup.decode(-13327514433935L) + fourthPart;
			String description = cr.getString(5);
			String note_text;
			// A null note, or one that is empty after trim, is replaced by a decoded default;
			// otherwise the untrimmed text is kept.
			if(cr.getString(6) != null) note_text = cr.getString(6).trim().length() < 1 ?  StringLookup.decode(-13340399335823L) : cr.getString(6);
			else note_text = StringLookup.decode(-13336104368527L);
			// Columns 0 and 7 are read as ints and become BookRow's first and last arguments.
			BookRow item = new BookRow(cr.getInt(0), title, description, note_text, cr.getInt(7));
			items.add(item);
		}
		cr.close();
		return items;
	}
	
	/**
	 * Only the first row is read, with the same columns as the other queries: the first title part,
	 * the description, the note and the int.
	 */
	public BookRow getItemById(int row_id){
		// row_id is an int, so it is concatenated into the query without quoting.
		Cursor cr = database.rawQuery(StringLookup.decode(-14830752987535L)+row_id+ StringLookup.decode(-14972486908303L), null);
		// With no matching row, the cursor is not on a row and reading column 0 throws.
		cr.moveToPosition(0);
		BookRow book = new BookRow(cr.getInt(0),cr.getString(1),cr.getString(5),cr.getString(6), cr.getInt(7));
		cr.close();
		return book;
	}
	
	public List<BookRow> searchItems(String q_s){
		// A query equal to this decoded string lists rows through a separate path that uses column
		// 1 alone as the title and catches any error, closing the cursor, showing a toast and
		// returning the rows collected so far.
		if(q_s.equals(StringLookup.decode(-7606617995663L))){
			List<BookRow> items = new ArrayList<>();
			Cursor cr = null;
			try {
				String queryToGetCount = StringLookup.decode(-7615207930255L);
				cr = database.rawQuery(queryToGetCount, null);
				cr.moveToFirst();
				int count = cr.getInt(0);
				cr.close();
                String query = StringLookup.decode(-8031819757967L);
				cr = database.rawQuery(query, null);
				for(int i=0;i<count;i++){
					cr.moveToPosition(i);
					String description = cr.getString(5);
					String note_text = StringLookup.decode(-8418366814607L);
					if(cr.getString(6) != null) note_text = cr.getString(6).trim().length() < 1 ? StringLookup.decode(-8422661781903L) : cr.getString(6);
					BookRow item = new BookRow(cr.getInt(0), cr.getString(1), description, note_text, cr.getInt(7));
					items.add(item);
				}
				cr.close();
			} catch (Exception e) {
				if (cr != null) cr.close();
				Toast.makeText(context, R.string.old_database, Toast.LENGTH_SHORT).show();
			}
			return items;
		}
		
		String new_q;
		// One to three pieces each have their own decoded template with the escaped words spliced
		// in; four or more pieces fall to a fixed decoded condition that holds no user text.
		String[] words = q_s.split(StringLookup.decode(-8426956749199L));
		switch (words.length) {
			case 1:
				new_q = StringLookup.decode(-8482791324047L) + quoteEscaped(words[0]) + StringLookup.decode(-8530035964303L);
				break;
			case 2:
				new_q = StringLookup.decode(-8847863544207L) + quoteEscaped(words[0]) + StringLookup.decode(-8895108184463L) + quoteEscaped(words[1]) + StringLookup.decode(-8968122628495L);
				break;
			case 3:
				new_q = StringLookup.decode(-9217230731663L) + quoteEscaped(words[0]) + StringLookup.decode(-9264475371919L) + quoteEscaped(words[1]) + StringLookup.decode(-9337489815951L) + quoteEscaped(words[2]) + StringLookup.decode(-9410504259983L);
				break;
			default:
				new_q = StringLookup.decode(-8435546683791L);
				break;
		}
		// The same condition ends both the count query and the row query, so the count matches the
		// rows read in the loop.
		String queryToGetCount = StringLookup.decode(-9582302951823L) + new_q;
		Cursor cr = database.rawQuery(queryToGetCount, null);
		cr.moveToFirst();
		int count = cr.getInt(0);
		cr.close();
		
		List<BookRow> items = new ArrayList<>();
        String query = StringLookup.decode(-9741216741775L) + new_q;
		cr = database.rawQuery(query, null);
		for(int i=0;i<count;i++){
			cr.moveToPosition(i);
			String title = cr.getString(1);
			String secondPart = cr.getString(2);
			String thirdPart = cr.getString(3);
			String fourthPart = cr.getString(4);
			String description = cr.getString(5);
			// The note starts at a decoded default, which stays when the column is null; a blank
			// note gets another decoded value.
			String note_text = StringLookup.decode(-9870065760655L);
			if(cr.getString(6) != null) note_text = cr.getString(6).trim().length() < 1 ? StringLookup.decode(-9874360727951L) : cr.getString(6);
			if(!secondPart.equals(StringLookup.decode(-9878655695247L))) title = title+ StringLookup.decode(-9887245629839L) + secondPart;
			if(!thirdPart.equals(StringLookup.decode(-9895835564431L))) title = title+ StringLookup.decode(-9904425499023L) + thirdPart;
			if(!fourthPart.equals(StringLookup.decode(-9913015433615L))) title = title+ StringLookup.decode(-9921605368207L) + fourthPart;
			BookRow item = new BookRow(cr.getInt(0), title, description, note_text, cr.getInt(7));
			items.add(item);
		}
		cr.close();
		return items;
	}
	
	/**
	 * Reads column 8 of the first matching row; only the value 1 counts as flagged, so any other
	 * value returns false.
	 */
	public boolean isFlagged(int row_id){
		String query = StringLookup.decode(-13344694303119L)+row_id+ StringLookup.decode(-13490723191183L);
		Cursor cr = database.rawQuery(query,null);
		cr.moveToFirst();
		int flag = cr.getInt(8);
		cr.close();
		return flag == 1;
	}
	
	public List<BookRow> searchByWords(String q_s){
		String query;
		String[] words = q_s.split(StringLookup.decode(-13980349462927L));
		// A single piece sends the whole query string, not the split piece, into the decoded
		// template.
		if(words.length == 1) {
			query = StringLookup.decode(-13988939397519L) + quoteEscaped(q_s) + StringLookup.decode(-14182212925839L);
		}
		else {
			List<String> list_of_words = new ArrayList<>();
			for (String word : words) {
				// Pieces of length one or less are dropped; from the pieces a, big and cat only
				// big and cat remain.
				if (word.length() > 1) list_of_words.add(word);
			}

			StringBuilder wordsCondition = new StringBuilder();
			for(int i=0;i<list_of_words.size();i++){
				// The first kept word is wrapped by a leading and a trailing decoded piece, and
				// each later word is followed by its own decoded piece; if every piece was dropped
				// the condition is empty.
				if(i==0) wordsCondition.append(StringLookup.decode(-14328241813903L)).append(quoteEscaped(list_of_words.get(i))).append(StringLookup.decode(-14336831748495L));
				else wordsCondition.append(quoteEscaped(list_of_words.get(i))).append(StringLookup.decode(-14345421683087L));
			}
			Log.d(StringLookup.decode(-14354011617679L), StringLookup.decode(-14392666323343L)+wordsCondition);
			query = StringLookup.decode(-14439910963599L) + wordsCondition + StringLookup.decode(-14628889524623L);
		}

		List<BookRow> results = new ArrayList<>();
		Cursor cr = database.rawQuery(query,null);
		// The cursor's own row count is used instead of a count query; zero gives an empty list,
		// whereas searchByPhrase and getAllItems give null.
		int count = cr.getCount();
		if(count==0) {
			cr.close();
			return results;
		}
		for(int i = 0; i<count;i++){
			cr.moveToPosition(i);
			String title = cr.getString(1);
			String secondPart = cr.getString(2);
			String thirdPart = cr.getString(3);
			String fourthPart = cr.getString(4);
			if(!secondPart.equals(StringLookup.decode(-14770623445391L))) title = title+ StringLookup.decode(-14779213379983L) + secondPart;
			if(!thirdPart.equals(StringLookup.decode(-14787803314575L))) title = title+ StringLookup.decode(-14796393249167L) + thirdPart;
			if(!fourthPart.equals(StringLookup.decode(-14804983183759L))) title = title+ StringLookup.decode(-14813573118351L) + fourthPart;
			String description = cr.getString(5);
			String note_text = StringLookup.decode(-14822163052943L);
			if(cr.getString(6) != null) note_text = cr.getString(6).trim().length() < 1 ? StringLookup.decode(-14826458020239L) : cr.getString(6);
			BookRow item = new BookRow(cr.getInt(0), title, description, note_text, cr.getInt(7));
			results.add(item);
		}
		cr.close();
		return results;
	}
	
	public List<BookRow> searchByPhrase(String q_s){
		String query;
		String[] words = q_s.split(StringLookup.decode(-13499313125775L));
		if(words.length == 1) {
			query = StringLookup.decode(-13507903060367L) + quoteEscaped(q_s) + StringLookup.decode(-13692586654095L);
		}
		else {
			StringBuilder wordsCondition = new StringBuilder();
			// Unlike searchByWords, no piece is dropped, so single characters also go into the
			// condition.
			for(int i=0;i<words.length;i++){
				if(i==0) wordsCondition.append(StringLookup.decode(-13705471555983L)).append(quoteEscaped(words[i])).append(StringLookup.decode(-13714061490575L));
				else wordsCondition.append(quoteEscaped(words[i])).append(StringLookup.decode(-13722651425167L));
			}
			query = StringLookup.decode(-13731241359759L) + wordsCondition + StringLookup.decode(-13911629986191L);
		}
		List<BookRow> results = new ArrayList<>();
		Cursor cr = database.rawQuery(query,null);
		// No match returns null, so callers must check for it.
		if(cr.getCount()==0) {
			cr.close();
			return null;
		}
		for(int i = 0; i<cr.getCount();i++){
			cr.moveToPosition(i);
			String title = cr.getString(1);
			String secondPart = cr.getString(2);
			String thirdPart = cr.getString(3);
			String fourthPart = cr.getString(4);
			if(!secondPart.equals(StringLookup.decode(-13920219920783L))) title = title+ StringLookup.decode(-13928809855375L) + secondPart;
			if(!thirdPart.equals(StringLookup.decode(-13937399789967L))) title = title+ StringLookup.decode(-13945989724559L) + thirdPart;
			if(!fourthPart.equals(StringLookup.decode(-13954579659151L))) title = title+ StringLookup.decode(-13963169593743L) + fourthPart;
			String description = cr.getString(5);
			String note_text = StringLookup.decode(-13971759528335L);
			if(cr.getString(6) != null) note_text = cr.getString(6).trim().length() < 1 ?  StringLookup.decode(-13976054495631L): cr.getString(6);
			BookRow item = new BookRow(cr.getInt(0), title, description, note_text, cr.getInt(7));
			results.add(item);
		}
		cr.close();
		return results;
	}
	
	private static String quoteEscaped(String value) {
		// Doubling each single quote is how SQL writes a quote inside a string literal; it's
		// becomes it''s.
		return value.replace("'", "''");
	}

	public List<BookRow> getAllItems(){
        // One fixed decoded query with the same row mapping as searchByPhrase; an empty result
        // returns null.
        String query = StringLookup.decode(-14981076842895L);
		List<BookRow> results = new ArrayList<>();
		Cursor cr = database.rawQuery(query,null);
		if(cr.getCount()==0) {
			cr.close();
			return null;
		}
		for(int i = 0; i<cr.getCount();i++){
			cr.moveToPosition(i);
			String title = cr.getString(1);
			String secondPart = cr.getString(2);
			String thirdPart = cr.getString(3);
			String fourthPart = cr.getString(4);
			if(!secondPart.equals(StringLookup.decode(-15281724553615L))) title = title+ StringLookup.decode(-15290314488207L) + secondPart;
			if(!thirdPart.equals(StringLookup.decode(-15298904422799L))) title = title+ StringLookup.decode(-15307494357391L) + thirdPart;
			if(!fourthPart.equals(StringLookup.decode(-15316084291983L))) title = title+ StringLookup.decode(-15324674226575L) + fourthPart;
			String description = cr.getString(5);
			String note_text = StringLookup.decode(-15333264161167L);
			if(cr.getString(6) != null) note_text = cr.getString(6).trim().length() < 1 ? StringLookup.decode(-15337559128463L) : cr.getString(6);
			BookRow item = new BookRow(cr.getInt(0), title, description, note_text, cr.getInt(7));
			results.add(item);
		}
		cr.close();
		return results;
	}
}
