package com.solvoza.ptilovers;

/**
 * The emoji shown in the five tabs of the keyboard's emoji panel, and the e-mail keyboards.
 * Each emoji array is indexed like the grid that shows it (position n commits entry n through
 * InputMethodIME.commit*Emoji) and holds exactly as many entries as that grid has cells. Every
 * entry is one emoji of one code point (a surrogate pair in UTF-16), with no variation selector
 * or joiner, so the keyboard's delete removes it as one character pair.
 */
public class EmojiData {

	/**
	 * People tab (category 0, grid names "p1" to "p189"): faces, hands, body parts and people.
	 */
	public static final String[] peopleEmojis = {
		"😀", "😁", "😂", "😃", "😄", "😅", "😆", "😇", "😈", "😉",
		"😊", "😋", "😌", "😍", "😎", "😏", "😐", "😑", "😒", "😓",
		"😔", "😕", "😖", "😗", "😘", "😙", "😚", "😛", "😜", "😝",
		"😞", "😟", "😠", "😡", "😢", "😣", "😤", "😥", "😦", "😧",
		"😨", "😩", "😪", "😫", "😬", "😭", "😮", "😯", "😰", "😱",
		"😲", "😳", "😴", "😵", "😶", "😷", "🙁", "🙂", "🙃", "🙄",
		"🤐", "🤑", "🤒", "🤓", "🤔", "🤕", "🤖", "🤗", "🤘", "🤙",
		"🤚", "🤛", "🤜", "🤝", "🤞", "🤟", "🤠", "🤡", "🤢", "🤣",
		"🤤", "🤥", "🤦", "🤧", "🤨", "👹", "👺", "👻", "👼", "👽",
		"👾", "👿", "💀", "💩", "😸", "😹", "😺", "😻", "😼", "😽",
		"😾", "😿", "🙀", "🙈", "🙉", "🙊", "👀", "👂", "👃", "👄",
		"👅", "👆", "👇", "👈", "👉", "👊", "👋", "👌", "👍", "👎",
		"👏", "👐", "💪", "🖕", "🖖", "🙋", "🙌", "🙍", "🙎", "🙏",
		"🙅", "🙆", "🙇", "🤷", "👦", "👧", "👨", "👩", "👪", "👫",
		"👬", "👭", "👮", "👯", "👰", "👱", "👲", "👳", "👴", "👵",
		"👶", "👷", "👸", "🤰", "🤳", "🤴", "🤵", "🤶", "🎅", "💁",
		"💂", "💃", "💄", "💅", "💆", "💇", "🕺", "💏", "💑", "👣",
		"👤", "👥", "🚶", "🏃", "🤸", "🤹", "🤺", "🤼", "🤽", "🤾",
		"🏂", "🏄", "🏇", "🏊", "🚣", "🚴", "🚵", "🛀", "🛌",
	};

	/**
	 * Flower tab (category 1, "f1" to "f116"): flowers, plants and animals.
	 */
	public static final String[] flowerEmojis = {
		"💐", "🌷", "🌸", "🌹", "🌺", "🌻", "🌼", "🥀", "🌱", "🌲",
		"🌳", "🌴", "🌵", "🌾", "🌿", "🍀", "🍁", "🍂", "🍃", "🍄",
		"🌰", "🐵", "🐒", "🦍", "🐶", "🐕", "🐩", "🐺", "🦊", "🦝",
		"🐱", "🐈", "🦁", "🐯", "🐅", "🐆", "🐴", "🐎", "🦄", "🦓",
		"🦌", "🐮", "🐂", "🐃", "🐄", "🐷", "🐖", "🐗", "🐽", "🐏",
		"🐑", "🐐", "🐪", "🐫", "🦙", "🦒", "🐘", "🦏", "🦛", "🐭",
		"🐁", "🐀", "🐹", "🐰", "🐇", "🦔", "🦇", "🐻", "🐨", "🐼",
		"🦘", "🦡", "🐾", "🦃", "🐔", "🐓", "🐣", "🐤", "🐥", "🐦",
		"🐧", "🦅", "🦆", "🦢", "🦉", "🦚", "🦜", "🐸", "🐊", "🐢",
		"🦎", "🐍", "🐲", "🐉", "🦕", "🦖", "🐳", "🐋", "🐬", "🐟",
		"🐠", "🐡", "🦈", "🐙", "🐚", "🦀", "🦐", "🦑", "🐌", "🦋",
		"🐛", "🐜", "🐝", "🐞", "🦗", "🦂",
	};

	/**
	 * Bell tab (category 2, "b1" to "b229"): celebration, sports, music, food and drink,
	 * clothing and everyday objects.
	 */
	public static final String[] bellEmojis = {
		"🔔", "🎀", "🎁", "🎂", "🎃", "🎄", "🎆", "🎇", "🎈", "🎉",
		"🎊", "🎋", "🎍", "🎎", "🎏", "🎐", "🎑", "🎒", "🎓", "🏆",
		"🏅", "🥇", "🥈", "🥉", "🏀", "🏈", "🏉", "🎾", "🏐", "🎳",
		"🏏", "🏑", "🏒", "🏓", "🏸", "🥊", "🥋", "🥅", "🥌", "🎣",
		"🎽", "🎿", "🎮", "🎰", "🎲", "🎭", "🎨", "🎤", "🎧", "🎼",
		"🎷", "🎸", "🎹", "🎺", "🎻", "🥁", "🎥", "🎬", "🎫", "🍅",
		"🍆", "🍇", "🍈", "🍉", "🍊", "🍋", "🍌", "🍍", "🍎", "🍏",
		"🍐", "🍑", "🍒", "🍓", "🍔", "🍕", "🍖", "🍗", "🍘", "🍙",
		"🍚", "🍛", "🍜", "🍝", "🍞", "🍟", "🍠", "🍡", "🍢", "🍣",
		"🍤", "🍥", "🍦", "🍧", "🍨", "🍩", "🍪", "🍫", "🍬", "🍭",
		"🍮", "🍯", "🍰", "🍱", "🍲", "🍳", "🍴", "🍵", "🍶", "🍷",
		"🍸", "🍹", "🍺", "🍻", "🍼", "🍾", "🍿", "🌭", "🌮", "🌯",
		"🥐", "🥑", "🥒", "🥓", "🥔", "🥕", "🥖", "🥗", "🥘", "🥙",
		"🥚", "🥛", "🥜", "🥝", "🥞", "🥟", "🥠", "🥡", "🥢", "🥣",
		"🥤", "🧀", "🥂", "🥃", "🥄", "👑", "👒", "👓", "👔", "👕",
		"👖", "👗", "👘", "👙", "👚", "👛", "👜", "👝", "👞", "👟",
		"👠", "👡", "👢", "💍", "💎", "📱", "💻", "💽", "💾", "💿",
		"📀", "📷", "📸", "📹", "📺", "📻", "📼", "📞", "📟", "📠",
		"📡", "🔋", "🔌", "🔦", "📔", "📕", "📖", "📗", "📘", "📙",
		"📚", "📓", "📒", "📃", "📄", "📜", "📰", "📑", "💳", "📤",
		"📥", "📦", "📨", "📩", "📪", "📫", "📬", "📭", "📮", "📯",
		"📝", "💼", "📁", "📂", "📇", "📋", "📎", "📏", "📐", "🔧",
		"🔨", "🔩", "🔪", "🔫", "🔬", "🔭", "💉", "💊", "💈",
	};

	/**
	 * Car tab (category 3, "c1" to "c98"): vehicles, travel and places.
	 */
	public static final String[] carEmojis = {
		"🚂", "🚃", "🚄", "🚅", "🚆", "🚇", "🚈", "🚉", "🚊", "🚝",
		"🚞", "🚋", "🚌", "🚍", "🚎", "🚏", "🚐", "🚑", "🚒", "🚓",
		"🚔", "🚕", "🚖", "🚗", "🚘", "🚙", "🚚", "🚛", "🚜", "🛴",
		"🛵", "🚲", "🛹", "🛺", "🦼", "🦽", "🚥", "🚦", "🚧", "🚨",
		"🚤", "🛶", "🚢", "🛫", "🛬", "💺", "🚁", "🚟", "🚠", "🚡",
		"🚀", "🛸", "🪂", "🛷", "🧳", "🌂", "🌍", "🌎", "🌏", "🌐",
		"🧭", "🗾", "🗻", "🌋", "🏠", "🏡", "🏢", "🏣", "🏤", "🏥",
		"🏦", "🏨", "🏩", "🏪", "🏫", "🏬", "🏭", "🏮", "🏯", "🏰",
		"💒", "🗼", "🗽", "🗿", "🛕", "🌁", "🌃", "🌄", "🌅", "🌆",
		"🌇", "🌉", "🌌", "🎠", "🎡", "🎢", "🎪", "🛒",
	};

	/**
	 * Symbol tab (category 4, "s1" to "s206"): hearts, signs, sky, clocks and other symbols.
	 */
	public static final String[] symbolEmojis = {
		"💓", "💔", "💕", "💖", "💗", "💘", "💙", "💚", "💛", "💜",
		"💝", "💞", "💟", "🖤", "🧡", "🤍", "🤎", "💌", "💯", "💢",
		"💥", "💫", "💦", "💨", "💤", "💬", "💭", "💠", "💮", "🔥",
		"💧", "🌊", "🌀", "🌈", "🌟", "🌠", "🌑", "🌒", "🌓", "🌔",
		"🌕", "🌖", "🌗", "🌘", "🌙", "🌚", "🌛", "🌜", "🌝", "🌞",
		"🕐", "🕑", "🕒", "🕓", "🕔", "🕕", "🕖", "🕗", "🕘", "🕙",
		"🕚", "🕛", "🕜", "🕝", "🕞", "🕟", "🕠", "🕡", "🕢", "🕣",
		"🕤", "🕥", "🕦", "🕧", "🏧", "🚮", "🚰", "🚹", "🚺", "🚻",
		"🚼", "🚽", "🚾", "🚿", "🛁", "🛂", "🛃", "🛄", "🛅", "🚸",
		"🚫", "🚳", "🚭", "🚯", "🚱", "🚷", "📵", "🔞", "🚬", "🛑",
		"🔃", "🔄", "🔙", "🔚", "🔛", "🔜", "🔝", "🛐", "🕋", "🕌",
		"🕍", "🕎", "🔯", "🔀", "🔁", "🔂", "🔅", "🔆", "🎦", "📶",
		"📳", "📴", "🔇", "🔈", "🔉", "🔊", "🔕", "📢", "📣", "💱",
		"💲", "💰", "💴", "💵", "💶", "💷", "💸", "💹", "📈", "📉",
		"📊", "🔱", "📛", "🔰", "🔟", "🔠", "🔡", "🔢", "🔣", "🔤",
		"🔴", "🔵", "🔶", "🔷", "🔸", "🔹", "🔺", "🔻", "🔼", "🔽",
		"🟠", "🟡", "🟢", "🟣", "🟤", "🟥", "🟦", "🟧", "🟨", "🟩",
		"🟪", "🟫", "🔘", "🔲", "🔳", "🎵", "🎶", "🎴", "🎯", "🔗",
		"🔍", "🔎", "🔏", "🔐", "🔑", "🔒", "🔓", "📌", "📍", "💡",
		"📧", "📲", "🧿", "🔮", "📿", "🪔", "💣", "🔖", "📅", "📆",
		"💋", "🏁", "🚩", "🎌", "🏴", "🚪",
	};

	/**
	 * Unshifted e-mail keyboards, indexed by AppSettings.layoutType (0 qwerty, 1 three-key, 2 gap,
	 * 3 right, 4 left); InputMethodIME loads them in e-mail fields. Each has "@", ".com" (-5242)
	 * and a "?123" key: -6003 (the number page of the layout type) for every type but the
	 * three-key one, whose keyboard uses -6002 (num_querty) because -6003 does nothing there.
	 */
	public static final int[] emailLayouts = {
			R.xml.email_querty, R.xml.email1_querty, R.xml.email_querty,
			R.xml.email_querty, R.xml.email_querty };

	/**
	 * One-shot shift e-mail keyboards (upper-case labels, shift key -978903 so a second press
	 * locks), indexed like emailLayouts; loaded by reloadCapsLayout.
	 */
	public static final int[] emailCapsLayouts = {
			R.xml.caps_email_querty, R.xml.caps_email1_querty, R.xml.caps_email_querty,
			R.xml.caps_email_querty, R.xml.caps_email_querty };

	/**
	 * Caps-lock e-mail keyboards (upper-case labels, shift key -1 to unlock), indexed like
	 * emailLayouts; loaded by rebuildShiftedKeyboard.
	 */
	public static final int[] emailCapsOnLayouts = {
			R.xml.capson_email_querty, R.xml.capson_email1_querty, R.xml.capson_email_querty,
			R.xml.capson_email_querty, R.xml.capson_email_querty };
}
