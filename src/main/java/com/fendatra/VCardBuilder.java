package com.fendatra;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录备份与恢复用的 vCard 文本
 * 
 * 备份时整本通讯录作为参数 vcard 上传到 /addressbak.php，恢复时服务器在返回的 json 的 vcard 字段中原样带回。
 */
public class VCardBuilder {
	private static VCardBuilder instance;

	public static synchronized VCardBuilder getInstance() {
		if (instance == null) {
			instance = new VCardBuilder();
		}
		return instance;
	}

	/** 读出手机通讯录，拼成 vCard 文本 */
	public String buildVCard(Context context) {
		StringBuilder buf = new StringBuilder();
		ArrayList contacts = ContactReader.readContacts(context);
		if (contacts == null) {
			return "";
		}
		for (Object o : contacts) {
			ContactInfo c = (ContactInfo) o;
			buf.append("BEGIN:VCARD\r\nVERSION:3.0\r\n");
			line(buf, "FN", null, escape(c.displayName));
			line(buf, "N", null, escape(c.lastName) + ";" + escape(c.firstName));
			line(buf, "NICKNAME", null, escape(c.nickname));
			line(buf, "ORG", null, escape(c.company) + ";" + escape(c.department));
			line(buf, "TITLE", null, escape(c.jobTitle));
			line(buf, "NOTE", null, escape(c.note));
			if (c.phoneEntries != null) {
				for (Object e : c.phoneEntries) {
					line(buf, "TEL", ((LabeledPhoneEntry) e).label, escape(((LabeledPhoneEntry) e).number));
				}
			}
			if (c.emailEntries != null) {
				for (Object e : c.emailEntries) {
					line(buf, "EMAIL", ((EmailEntry) e).label, escape(((EmailEntry) e).address));
				}
			}
			if (c.addressEntries != null) {
				for (Object e : c.addressEntries) {
					AddressEntry a = (AddressEntry) e;
					line(buf, "ADR", a.label, escape(a.pobox) + ";" + escape(a.neighborhood) + ";"
							+ escape(a.street) + ";" + escape(a.city) + ";" + escape(a.region) + ";"
							+ escape(a.postcode) + ";" + escape(a.country));
				}
			}
			if (c.websiteEntries != null) {
				for (Object e : c.websiteEntries) {
					line(buf, "URL", ((WebsiteEntry) e).label, escape(((WebsiteEntry) e).url));
				}
			}
			if (c.relationEntries != null) {
				for (Object e : c.relationEntries) {
					line(buf, "X-RELATION", ((RelationEntry) e).label, escape(((RelationEntry) e).name));
				}
			}
			if (c.imEntries != null) {
				for (Object e : c.imEntries) {
					ImEntry im = (ImEntry) e;
					line(buf, "X-IM", im.label, escape(im.protocol) + ";" + escape(im.data));
				}
			}
			buf.append("END:VCARD\r\n");
		}
		return buf.toString();
	}

	private static void line(StringBuilder buf, String name, String type, String value) {
		if (value.replace(";", "").length() == 0) {
			return;
		}
		buf.append(name);
		if (type != null) {
			buf.append(";TYPE=").append(type.replace(":", "").replace(";", ""));
		}
		buf.append(':').append(value).append("\r\n");
	}

	private static String escape(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,")
				.replace("\r", "").replace("\n", "\\n");
	}

	/** 按未转义的分号拆开并还原转义字符 */
	private static List<String> fields(String value) {
		List<String> list = new ArrayList<String>();
		StringBuilder cur = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			if (ch == '\\' && i + 1 < value.length()) {
				char next = value.charAt(++i);
				cur.append(next == 'n' ? '\n' : next);
			} else if (ch == ';') {
				list.add(cur.toString());
				cur.setLength(0);
			} else {
				cur.append(ch);
			}
		}
		list.add(cur.toString());
		return list;
	}

	private static String field(List<String> f, int i) {
		return i < f.size() && f.get(i).length() > 0 ? f.get(i) : null;
	}

	/** 把服务器返回的 vCard 写回手机通讯录 */
	public boolean restoreContacts(JsonResult json, Context context) throws JsonResultException {
		ArrayList contacts = new ArrayList();
		ContactInfo c = null;
		for (String raw : json.getString("vcard").split("\r?\n")) {
			int colon = raw.indexOf(':');
			if (colon < 0) {
				continue;
			}
			String[] head = raw.substring(0, colon).split(";");
			String name = head[0].toUpperCase();
			String type = null;
			for (int i = 1; i < head.length; i++) {
				if (head[i].startsWith("TYPE=")) {
					type = head[i].substring(5);
				}
			}
			List<String> f = fields(raw.substring(colon + 1));
			if (name.equals("BEGIN")) {
				c = new ContactInfo();
			} else if (name.equals("END") && c != null) {
				contacts.add(c);
				c = null;
			} else if (c == null) {
				continue;
			} else if (name.equals("FN")) {
				c.displayName = field(f, 0);
			} else if (name.equals("N")) {
				c.lastName = field(f, 0);
				c.firstName = field(f, 1);
			} else if (name.equals("NICKNAME")) {
				c.nickname = field(f, 0);
			} else if (name.equals("ORG")) {
				c.company = field(f, 0);
				c.department = field(f, 1);
			} else if (name.equals("TITLE")) {
				c.jobTitle = field(f, 0);
			} else if (name.equals("NOTE")) {
				c.note = field(f, 0);
			} else if (name.equals("TEL")) {
				LabeledPhoneEntry e = new LabeledPhoneEntry();
				e.label = type;
				e.number = field(f, 0);
				c.phoneEntries = add(c.phoneEntries, e);
			} else if (name.equals("EMAIL")) {
				EmailEntry e = new EmailEntry();
				e.label = type;
				e.address = field(f, 0);
				c.emailEntries = add(c.emailEntries, e);
			} else if (name.equals("ADR")) {
				AddressEntry e = new AddressEntry();
				e.label = type;
				e.pobox = field(f, 0);
				e.neighborhood = field(f, 1);
				e.street = field(f, 2);
				e.city = field(f, 3);
				e.region = field(f, 4);
				e.postcode = field(f, 5);
				e.country = field(f, 6);
				c.addressEntries = add(c.addressEntries, e);
			} else if (name.equals("URL")) {
				WebsiteEntry e = new WebsiteEntry();
				e.label = type;
				e.url = field(f, 0);
				c.websiteEntries = add(c.websiteEntries, e);
			} else if (name.equals("X-RELATION")) {
				RelationEntry e = new RelationEntry();
				e.label = type;
				e.name = field(f, 0);
				c.relationEntries = add(c.relationEntries, e);
			} else if (name.equals("X-IM")) {
				ImEntry e = new ImEntry();
				e.label = type;
				e.protocol = field(f, 0);
				e.data = field(f, 1);
				c.imEntries = add(c.imEntries, e);
			}
		}
		return ContactReader.saveContacts(contacts, context);
	}

	private static ArrayList add(ArrayList list, Object entry) {
		if (list == null) {
			list = new ArrayList();
		}
		list.add(entry);
		return list;
	}
}
