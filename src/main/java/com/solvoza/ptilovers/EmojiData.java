package com.solvoza.ptilovers;

/**
 * The emoji shown in the five tabs of the keyboard's emoji panel, and the e-mail keyboards.
 * Each emoji array is indexed like the grid that shows it (position n commits entry n through
 * InputMethodIME.commit*Emoji) and holds exactly as many entries as that grid has cells. Every
 * entry is one emoji of one code point written as a surrogate pair, with no variation selector
 * or joiner, so the keyboard's delete removes it as one character pair.
 */
public class EmojiData {

	/**
	 * People tab (category 0, grid names "p1" to "p189"): faces, hands, body parts and people.
	 */
	public static final String[] peopleEmojis = {
		"\uD83D\uDE00", // grinning face
		"\uD83D\uDE01", // grinning face with smiling eyes
		"\uD83D\uDE02", // face with tears of joy
		"\uD83D\uDE03", // smiling face with open mouth
		"\uD83D\uDE04", // smiling face with open mouth and smiling eyes
		"\uD83D\uDE05", // smiling face with open mouth and cold sweat
		"\uD83D\uDE06", // smiling face with open mouth and tightly-closed eyes
		"\uD83D\uDE07", // smiling face with halo
		"\uD83D\uDE08", // smiling face with horns
		"\uD83D\uDE09", // winking face
		"\uD83D\uDE0A", // smiling face with smiling eyes
		"\uD83D\uDE0B", // face savouring delicious food
		"\uD83D\uDE0C", // relieved face
		"\uD83D\uDE0D", // smiling face with heart-shaped eyes
		"\uD83D\uDE0E", // smiling face with sunglasses
		"\uD83D\uDE0F", // smirking face
		"\uD83D\uDE10", // neutral face
		"\uD83D\uDE11", // expressionless face
		"\uD83D\uDE12", // unamused face
		"\uD83D\uDE13", // face with cold sweat
		"\uD83D\uDE14", // pensive face
		"\uD83D\uDE15", // confused face
		"\uD83D\uDE16", // confounded face
		"\uD83D\uDE17", // kissing face
		"\uD83D\uDE18", // face throwing a kiss
		"\uD83D\uDE19", // kissing face with smiling eyes
		"\uD83D\uDE1A", // kissing face with closed eyes
		"\uD83D\uDE1B", // face with stuck-out tongue
		"\uD83D\uDE1C", // face with stuck-out tongue and winking eye
		"\uD83D\uDE1D", // face with stuck-out tongue and tightly-closed eyes
		"\uD83D\uDE1E", // disappointed face
		"\uD83D\uDE1F", // worried face
		"\uD83D\uDE20", // angry face
		"\uD83D\uDE21", // pouting face
		"\uD83D\uDE22", // crying face
		"\uD83D\uDE23", // persevering face
		"\uD83D\uDE24", // face with look of triumph
		"\uD83D\uDE25", // disappointed but relieved face
		"\uD83D\uDE26", // frowning face with open mouth
		"\uD83D\uDE27", // anguished face
		"\uD83D\uDE28", // fearful face
		"\uD83D\uDE29", // weary face
		"\uD83D\uDE2A", // sleepy face
		"\uD83D\uDE2B", // tired face
		"\uD83D\uDE2C", // grimacing face
		"\uD83D\uDE2D", // loudly crying face
		"\uD83D\uDE2E", // face with open mouth
		"\uD83D\uDE2F", // hushed face
		"\uD83D\uDE30", // face with open mouth and cold sweat
		"\uD83D\uDE31", // face screaming in fear
		"\uD83D\uDE32", // astonished face
		"\uD83D\uDE33", // flushed face
		"\uD83D\uDE34", // sleeping face
		"\uD83D\uDE35", // dizzy face
		"\uD83D\uDE36", // face without mouth
		"\uD83D\uDE37", // face with medical mask
		"\uD83D\uDE41", // slightly frowning face
		"\uD83D\uDE42", // slightly smiling face
		"\uD83D\uDE43", // upside-down face
		"\uD83D\uDE44", // face with rolling eyes
		"\uD83E\uDD10", // zipper-mouth face
		"\uD83E\uDD11", // money-mouth face
		"\uD83E\uDD12", // face with thermometer
		"\uD83E\uDD13", // nerd face
		"\uD83E\uDD14", // thinking face
		"\uD83E\uDD15", // face with head-bandage
		"\uD83E\uDD16", // robot face
		"\uD83E\uDD17", // hugging face
		"\uD83E\uDD18", // sign of the horns
		"\uD83E\uDD19", // call me hand
		"\uD83E\uDD1A", // raised back of hand
		"\uD83E\uDD1B", // left-facing fist
		"\uD83E\uDD1C", // right-facing fist
		"\uD83E\uDD1D", // handshake
		"\uD83E\uDD1E", // hand with index and middle fingers crossed
		"\uD83E\uDD1F", // i love you hand sign
		"\uD83E\uDD20", // face with cowboy hat
		"\uD83E\uDD21", // clown face
		"\uD83E\uDD22", // nauseated face
		"\uD83E\uDD23", // rolling on the floor laughing
		"\uD83E\uDD24", // drooling face
		"\uD83E\uDD25", // lying face
		"\uD83E\uDD26", // face palm
		"\uD83E\uDD27", // sneezing face
		"\uD83E\uDD28", // face with one eyebrow raised
		"\uD83D\uDC79", // japanese ogre
		"\uD83D\uDC7A", // japanese goblin
		"\uD83D\uDC7B", // ghost
		"\uD83D\uDC7C", // baby angel
		"\uD83D\uDC7D", // extraterrestrial alien
		"\uD83D\uDC7E", // alien monster
		"\uD83D\uDC7F", // imp
		"\uD83D\uDC80", // skull
		"\uD83D\uDCA9", // pile of poo
		"\uD83D\uDE38", // grinning cat face with smiling eyes
		"\uD83D\uDE39", // cat face with tears of joy
		"\uD83D\uDE3A", // smiling cat face with open mouth
		"\uD83D\uDE3B", // smiling cat face with heart-shaped eyes
		"\uD83D\uDE3C", // cat face with wry smile
		"\uD83D\uDE3D", // kissing cat face with closed eyes
		"\uD83D\uDE3E", // pouting cat face
		"\uD83D\uDE3F", // crying cat face
		"\uD83D\uDE40", // weary cat face
		"\uD83D\uDE48", // see-no-evil monkey
		"\uD83D\uDE49", // hear-no-evil monkey
		"\uD83D\uDE4A", // speak-no-evil monkey
		"\uD83D\uDC40", // eyes
		"\uD83D\uDC42", // ear
		"\uD83D\uDC43", // nose
		"\uD83D\uDC44", // mouth
		"\uD83D\uDC45", // tongue
		"\uD83D\uDC46", // white up pointing backhand index
		"\uD83D\uDC47", // white down pointing backhand index
		"\uD83D\uDC48", // white left pointing backhand index
		"\uD83D\uDC49", // white right pointing backhand index
		"\uD83D\uDC4A", // fisted hand sign
		"\uD83D\uDC4B", // waving hand sign
		"\uD83D\uDC4C", // ok hand sign
		"\uD83D\uDC4D", // thumbs up sign
		"\uD83D\uDC4E", // thumbs down sign
		"\uD83D\uDC4F", // clapping hands sign
		"\uD83D\uDC50", // open hands sign
		"\uD83D\uDCAA", // flexed biceps
		"\uD83D\uDD95", // reversed hand with middle finger extended
		"\uD83D\uDD96", // raised hand with part between middle and ring fingers
		"\uD83D\uDE4B", // happy person raising one hand
		"\uD83D\uDE4C", // person raising both hands in celebration
		"\uD83D\uDE4D", // person frowning
		"\uD83D\uDE4E", // person with pouting face
		"\uD83D\uDE4F", // person with folded hands
		"\uD83D\uDE45", // face with no good gesture
		"\uD83D\uDE46", // face with ok gesture
		"\uD83D\uDE47", // person bowing deeply
		"\uD83E\uDD37", // shrug
		"\uD83D\uDC66", // boy
		"\uD83D\uDC67", // girl
		"\uD83D\uDC68", // man
		"\uD83D\uDC69", // woman
		"\uD83D\uDC6A", // family
		"\uD83D\uDC6B", // man and woman holding hands
		"\uD83D\uDC6C", // two men holding hands
		"\uD83D\uDC6D", // two women holding hands
		"\uD83D\uDC6E", // police officer
		"\uD83D\uDC6F", // woman with bunny ears
		"\uD83D\uDC70", // bride with veil
		"\uD83D\uDC71", // person with blond hair
		"\uD83D\uDC72", // man with gua pi mao
		"\uD83D\uDC73", // man with turban
		"\uD83D\uDC74", // older man
		"\uD83D\uDC75", // older woman
		"\uD83D\uDC76", // baby
		"\uD83D\uDC77", // construction worker
		"\uD83D\uDC78", // princess
		"\uD83E\uDD30", // pregnant woman
		"\uD83E\uDD33", // selfie
		"\uD83E\uDD34", // prince
		"\uD83E\uDD35", // man in tuxedo
		"\uD83E\uDD36", // mother christmas
		"\uD83C\uDF85", // father christmas
		"\uD83D\uDC81", // information desk person
		"\uD83D\uDC82", // guardsman
		"\uD83D\uDC83", // dancer
		"\uD83D\uDC84", // lipstick
		"\uD83D\uDC85", // nail polish
		"\uD83D\uDC86", // face massage
		"\uD83D\uDC87", // haircut
		"\uD83D\uDD7A", // man dancing
		"\uD83D\uDC8F", // kiss
		"\uD83D\uDC91", // couple with heart
		"\uD83D\uDC63", // footprints
		"\uD83D\uDC64", // bust in silhouette
		"\uD83D\uDC65", // busts in silhouette
		"\uD83D\uDEB6", // pedestrian
		"\uD83C\uDFC3", // runner
		"\uD83E\uDD38", // person doing cartwheel
		"\uD83E\uDD39", // juggling
		"\uD83E\uDD3A", // fencer
		"\uD83E\uDD3C", // wrestlers
		"\uD83E\uDD3D", // water polo
		"\uD83E\uDD3E", // handball
		"\uD83C\uDFC2", // snowboarder
		"\uD83C\uDFC4", // surfer
		"\uD83C\uDFC7", // horse racing
		"\uD83C\uDFCA", // swimmer
		"\uD83D\uDEA3", // rowboat
		"\uD83D\uDEB4", // bicyclist
		"\uD83D\uDEB5", // mountain bicyclist
		"\uD83D\uDEC0", // bath
		"\uD83D\uDECC" // sleeping accommodation
	};

	/**
	 * Flower tab (category 1, "f1" to "f116"): flowers, plants and animals.
	 */
	public static final String[] flowerEmojis = {
		"\uD83D\uDC90", // bouquet
		"\uD83C\uDF37", // tulip
		"\uD83C\uDF38", // cherry blossom
		"\uD83C\uDF39", // rose
		"\uD83C\uDF3A", // hibiscus
		"\uD83C\uDF3B", // sunflower
		"\uD83C\uDF3C", // blossom
		"\uD83E\uDD40", // wilted flower
		"\uD83C\uDF31", // seedling
		"\uD83C\uDF32", // evergreen tree
		"\uD83C\uDF33", // deciduous tree
		"\uD83C\uDF34", // palm tree
		"\uD83C\uDF35", // cactus
		"\uD83C\uDF3E", // ear of rice
		"\uD83C\uDF3F", // herb
		"\uD83C\uDF40", // four leaf clover
		"\uD83C\uDF41", // maple leaf
		"\uD83C\uDF42", // fallen leaf
		"\uD83C\uDF43", // leaf fluttering in wind
		"\uD83C\uDF44", // mushroom
		"\uD83C\uDF30", // chestnut
		"\uD83D\uDC35", // monkey face
		"\uD83D\uDC12", // monkey
		"\uD83E\uDD8D", // gorilla
		"\uD83D\uDC36", // dog face
		"\uD83D\uDC15", // dog
		"\uD83D\uDC29", // poodle
		"\uD83D\uDC3A", // wolf face
		"\uD83E\uDD8A", // fox face
		"\uD83E\uDD9D", // raccoon
		"\uD83D\uDC31", // cat face
		"\uD83D\uDC08", // cat
		"\uD83E\uDD81", // lion face
		"\uD83D\uDC2F", // tiger face
		"\uD83D\uDC05", // tiger
		"\uD83D\uDC06", // leopard
		"\uD83D\uDC34", // horse face
		"\uD83D\uDC0E", // horse
		"\uD83E\uDD84", // unicorn face
		"\uD83E\uDD93", // zebra face
		"\uD83E\uDD8C", // deer
		"\uD83D\uDC2E", // cow face
		"\uD83D\uDC02", // ox
		"\uD83D\uDC03", // water buffalo
		"\uD83D\uDC04", // cow
		"\uD83D\uDC37", // pig face
		"\uD83D\uDC16", // pig
		"\uD83D\uDC17", // boar
		"\uD83D\uDC3D", // pig nose
		"\uD83D\uDC0F", // ram
		"\uD83D\uDC11", // sheep
		"\uD83D\uDC10", // goat
		"\uD83D\uDC2A", // dromedary camel
		"\uD83D\uDC2B", // bactrian camel
		"\uD83E\uDD99", // llama
		"\uD83E\uDD92", // giraffe face
		"\uD83D\uDC18", // elephant
		"\uD83E\uDD8F", // rhinoceros
		"\uD83E\uDD9B", // hippopotamus
		"\uD83D\uDC2D", // mouse face
		"\uD83D\uDC01", // mouse
		"\uD83D\uDC00", // rat
		"\uD83D\uDC39", // hamster face
		"\uD83D\uDC30", // rabbit face
		"\uD83D\uDC07", // rabbit
		"\uD83E\uDD94", // hedgehog
		"\uD83E\uDD87", // bat
		"\uD83D\uDC3B", // bear face
		"\uD83D\uDC28", // koala
		"\uD83D\uDC3C", // panda face
		"\uD83E\uDD98", // kangaroo
		"\uD83E\uDDA1", // badger
		"\uD83D\uDC3E", // paw prints
		"\uD83E\uDD83", // turkey
		"\uD83D\uDC14", // chicken
		"\uD83D\uDC13", // rooster
		"\uD83D\uDC23", // hatching chick
		"\uD83D\uDC24", // baby chick
		"\uD83D\uDC25", // front-facing baby chick
		"\uD83D\uDC26", // bird
		"\uD83D\uDC27", // penguin
		"\uD83E\uDD85", // eagle
		"\uD83E\uDD86", // duck
		"\uD83E\uDDA2", // swan
		"\uD83E\uDD89", // owl
		"\uD83E\uDD9A", // peacock
		"\uD83E\uDD9C", // parrot
		"\uD83D\uDC38", // frog face
		"\uD83D\uDC0A", // crocodile
		"\uD83D\uDC22", // turtle
		"\uD83E\uDD8E", // lizard
		"\uD83D\uDC0D", // snake
		"\uD83D\uDC32", // dragon face
		"\uD83D\uDC09", // dragon
		"\uD83E\uDD95", // sauropod
		"\uD83E\uDD96", // t-rex
		"\uD83D\uDC33", // spouting whale
		"\uD83D\uDC0B", // whale
		"\uD83D\uDC2C", // dolphin
		"\uD83D\uDC1F", // fish
		"\uD83D\uDC20", // tropical fish
		"\uD83D\uDC21", // blowfish
		"\uD83E\uDD88", // shark
		"\uD83D\uDC19", // octopus
		"\uD83D\uDC1A", // spiral shell
		"\uD83E\uDD80", // crab
		"\uD83E\uDD90", // shrimp
		"\uD83E\uDD91", // squid
		"\uD83D\uDC0C", // snail
		"\uD83E\uDD8B", // butterfly
		"\uD83D\uDC1B", // bug
		"\uD83D\uDC1C", // ant
		"\uD83D\uDC1D", // honeybee
		"\uD83D\uDC1E", // lady beetle
		"\uD83E\uDD97", // cricket
		"\uD83E\uDD82" // scorpion
	};

	/**
	 * Bell tab (category 2, "b1" to "b229"): celebration, sports, music, food and drink,
	 * clothing and everyday objects.
	 */
	public static final String[] ptiBellEmojis = {
		"\uD83D\uDD14", // bell
		"\uD83C\uDF80", // ribbon
		"\uD83C\uDF81", // wrapped present
		"\uD83C\uDF82", // birthday cake
		"\uD83C\uDF83", // jack-o-lantern
		"\uD83C\uDF84", // christmas tree
		"\uD83C\uDF86", // fireworks
		"\uD83C\uDF87", // firework sparkler
		"\uD83C\uDF88", // balloon
		"\uD83C\uDF89", // party popper
		"\uD83C\uDF8A", // confetti ball
		"\uD83C\uDF8B", // tanabata tree
		"\uD83C\uDF8D", // pine decoration
		"\uD83C\uDF8E", // japanese dolls
		"\uD83C\uDF8F", // carp streamer
		"\uD83C\uDF90", // wind chime
		"\uD83C\uDF91", // moon viewing ceremony
		"\uD83C\uDF92", // school satchel
		"\uD83C\uDF93", // graduation cap
		"\uD83C\uDFC6", // trophy
		"\uD83C\uDFC5", // sports medal
		"\uD83E\uDD47", // first place medal
		"\uD83E\uDD48", // second place medal
		"\uD83E\uDD49", // third place medal
		"\uD83C\uDFC0", // basketball and hoop
		"\uD83C\uDFC8", // american football
		"\uD83C\uDFC9", // rugby football
		"\uD83C\uDFBE", // tennis racquet and ball
		"\uD83C\uDFD0", // volleyball
		"\uD83C\uDFB3", // bowling
		"\uD83C\uDFCF", // cricket bat and ball
		"\uD83C\uDFD1", // field hockey stick and ball
		"\uD83C\uDFD2", // ice hockey stick and puck
		"\uD83C\uDFD3", // table tennis paddle and ball
		"\uD83C\uDFF8", // badminton racquet and shuttlecock
		"\uD83E\uDD4A", // boxing glove
		"\uD83E\uDD4B", // martial arts uniform
		"\uD83E\uDD45", // goal net
		"\uD83E\uDD4C", // curling stone
		"\uD83C\uDFA3", // fishing pole and fish
		"\uD83C\uDFBD", // running shirt with sash
		"\uD83C\uDFBF", // ski and ski boot
		"\uD83C\uDFAE", // video game
		"\uD83C\uDFB0", // slot machine
		"\uD83C\uDFB2", // game die
		"\uD83C\uDFAD", // performing arts
		"\uD83C\uDFA8", // artist palette
		"\uD83C\uDFA4", // microphone
		"\uD83C\uDFA7", // headphone
		"\uD83C\uDFBC", // musical score
		"\uD83C\uDFB7", // saxophone
		"\uD83C\uDFB8", // guitar
		"\uD83C\uDFB9", // musical keyboard
		"\uD83C\uDFBA", // trumpet
		"\uD83C\uDFBB", // violin
		"\uD83E\uDD41", // drum with drumsticks
		"\uD83C\uDFA5", // movie camera
		"\uD83C\uDFAC", // clapper board
		"\uD83C\uDFAB", // ticket
		"\uD83C\uDF45", // tomato
		"\uD83C\uDF46", // aubergine
		"\uD83C\uDF47", // grapes
		"\uD83C\uDF48", // melon
		"\uD83C\uDF49", // watermelon
		"\uD83C\uDF4A", // tangerine
		"\uD83C\uDF4B", // lemon
		"\uD83C\uDF4C", // banana
		"\uD83C\uDF4D", // pineapple
		"\uD83C\uDF4E", // red apple
		"\uD83C\uDF4F", // green apple
		"\uD83C\uDF50", // pear
		"\uD83C\uDF51", // peach
		"\uD83C\uDF52", // cherries
		"\uD83C\uDF53", // strawberry
		"\uD83C\uDF54", // hamburger
		"\uD83C\uDF55", // slice of pizza
		"\uD83C\uDF56", // meat on bone
		"\uD83C\uDF57", // poultry leg
		"\uD83C\uDF58", // rice cracker
		"\uD83C\uDF59", // rice ball
		"\uD83C\uDF5A", // cooked rice
		"\uD83C\uDF5B", // curry and rice
		"\uD83C\uDF5C", // steaming bowl
		"\uD83C\uDF5D", // spaghetti
		"\uD83C\uDF5E", // bread
		"\uD83C\uDF5F", // french fries
		"\uD83C\uDF60", // roasted sweet potato
		"\uD83C\uDF61", // dango
		"\uD83C\uDF62", // oden
		"\uD83C\uDF63", // sushi
		"\uD83C\uDF64", // fried shrimp
		"\uD83C\uDF65", // fish cake with swirl design
		"\uD83C\uDF66", // soft ice cream
		"\uD83C\uDF67", // shaved ice
		"\uD83C\uDF68", // ice cream
		"\uD83C\uDF69", // doughnut
		"\uD83C\uDF6A", // cookie
		"\uD83C\uDF6B", // chocolate bar
		"\uD83C\uDF6C", // candy
		"\uD83C\uDF6D", // lollipop
		"\uD83C\uDF6E", // custard
		"\uD83C\uDF6F", // honey pot
		"\uD83C\uDF70", // shortcake
		"\uD83C\uDF71", // bento box
		"\uD83C\uDF72", // pot of food
		"\uD83C\uDF73", // cooking
		"\uD83C\uDF74", // fork and knife
		"\uD83C\uDF75", // teacup without handle
		"\uD83C\uDF76", // sake bottle and cup
		"\uD83C\uDF77", // wine glass
		"\uD83C\uDF78", // cocktail glass
		"\uD83C\uDF79", // tropical drink
		"\uD83C\uDF7A", // beer mug
		"\uD83C\uDF7B", // clinking beer mugs
		"\uD83C\uDF7C", // baby bottle
		"\uD83C\uDF7E", // bottle with popping cork
		"\uD83C\uDF7F", // popcorn
		"\uD83C\uDF2D", // hot dog
		"\uD83C\uDF2E", // taco
		"\uD83C\uDF2F", // burrito
		"\uD83E\uDD50", // croissant
		"\uD83E\uDD51", // avocado
		"\uD83E\uDD52", // cucumber
		"\uD83E\uDD53", // bacon
		"\uD83E\uDD54", // potato
		"\uD83E\uDD55", // carrot
		"\uD83E\uDD56", // baguette bread
		"\uD83E\uDD57", // green salad
		"\uD83E\uDD58", // shallow pan of food
		"\uD83E\uDD59", // stuffed flatbread
		"\uD83E\uDD5A", // egg
		"\uD83E\uDD5B", // glass of milk
		"\uD83E\uDD5C", // peanuts
		"\uD83E\uDD5D", // kiwifruit
		"\uD83E\uDD5E", // pancakes
		"\uD83E\uDD5F", // dumpling
		"\uD83E\uDD60", // fortune cookie
		"\uD83E\uDD61", // takeout box
		"\uD83E\uDD62", // chopsticks
		"\uD83E\uDD63", // bowl with spoon
		"\uD83E\uDD64", // cup with straw
		"\uD83E\uDDC0", // cheese wedge
		"\uD83E\uDD42", // clinking glasses
		"\uD83E\uDD43", // tumbler glass
		"\uD83E\uDD44", // spoon
		"\uD83D\uDC51", // crown
		"\uD83D\uDC52", // womans hat
		"\uD83D\uDC53", // eyeglasses
		"\uD83D\uDC54", // necktie
		"\uD83D\uDC55", // t-shirt
		"\uD83D\uDC56", // jeans
		"\uD83D\uDC57", // dress
		"\uD83D\uDC58", // kimono
		"\uD83D\uDC59", // bikini
		"\uD83D\uDC5A", // womans clothes
		"\uD83D\uDC5B", // purse
		"\uD83D\uDC5C", // handbag
		"\uD83D\uDC5D", // pouch
		"\uD83D\uDC5E", // mans shoe
		"\uD83D\uDC5F", // athletic shoe
		"\uD83D\uDC60", // high-heeled shoe
		"\uD83D\uDC61", // womans sandal
		"\uD83D\uDC62", // womans boots
		"\uD83D\uDC8D", // ring
		"\uD83D\uDC8E", // gem stone
		"\uD83D\uDCF1", // mobile phone
		"\uD83D\uDCBB", // personal computer
		"\uD83D\uDCBD", // minidisc
		"\uD83D\uDCBE", // floppy disk
		"\uD83D\uDCBF", // optical disc
		"\uD83D\uDCC0", // dvd
		"\uD83D\uDCF7", // camera
		"\uD83D\uDCF8", // camera with flash
		"\uD83D\uDCF9", // video camera
		"\uD83D\uDCFA", // television
		"\uD83D\uDCFB", // radio
		"\uD83D\uDCFC", // videocassette
		"\uD83D\uDCDE", // telephone receiver
		"\uD83D\uDCDF", // pager
		"\uD83D\uDCE0", // fax machine
		"\uD83D\uDCE1", // satellite antenna
		"\uD83D\uDD0B", // battery
		"\uD83D\uDD0C", // electric plug
		"\uD83D\uDD26", // electric torch
		"\uD83D\uDCD4", // notebook with decorative cover
		"\uD83D\uDCD5", // closed book
		"\uD83D\uDCD6", // open book
		"\uD83D\uDCD7", // green book
		"\uD83D\uDCD8", // blue book
		"\uD83D\uDCD9", // orange book
		"\uD83D\uDCDA", // books
		"\uD83D\uDCD3", // notebook
		"\uD83D\uDCD2", // ledger
		"\uD83D\uDCC3", // page with curl
		"\uD83D\uDCC4", // page facing up
		"\uD83D\uDCDC", // scroll
		"\uD83D\uDCF0", // newspaper
		"\uD83D\uDCD1", // bookmark tabs
		"\uD83D\uDCB3", // credit card
		"\uD83D\uDCE4", // outbox tray
		"\uD83D\uDCE5", // inbox tray
		"\uD83D\uDCE6", // package
		"\uD83D\uDCE8", // incoming envelope
		"\uD83D\uDCE9", // envelope with downwards arrow above
		"\uD83D\uDCEA", // closed mailbox with lowered flag
		"\uD83D\uDCEB", // closed mailbox with raised flag
		"\uD83D\uDCEC", // open mailbox with raised flag
		"\uD83D\uDCED", // open mailbox with lowered flag
		"\uD83D\uDCEE", // postbox
		"\uD83D\uDCEF", // postal horn
		"\uD83D\uDCDD", // memo
		"\uD83D\uDCBC", // briefcase
		"\uD83D\uDCC1", // file folder
		"\uD83D\uDCC2", // open file folder
		"\uD83D\uDCC7", // card index
		"\uD83D\uDCCB", // clipboard
		"\uD83D\uDCCE", // paperclip
		"\uD83D\uDCCF", // straight ruler
		"\uD83D\uDCD0", // triangular ruler
		"\uD83D\uDD27", // wrench
		"\uD83D\uDD28", // hammer
		"\uD83D\uDD29", // nut and bolt
		"\uD83D\uDD2A", // hocho
		"\uD83D\uDD2B", // pistol
		"\uD83D\uDD2C", // microscope
		"\uD83D\uDD2D", // telescope
		"\uD83D\uDC89", // syringe
		"\uD83D\uDC8A", // pill
		"\uD83D\uDC88" // barber pole
	};

	/**
	 * Car tab (category 3, "c1" to "c98"): vehicles, travel and places.
	 */
	public static final String[] carEmojis = {
		"\uD83D\uDE82", // steam locomotive
		"\uD83D\uDE83", // railway car
		"\uD83D\uDE84", // high-speed train
		"\uD83D\uDE85", // high-speed train with bullet nose
		"\uD83D\uDE86", // train
		"\uD83D\uDE87", // metro
		"\uD83D\uDE88", // light rail
		"\uD83D\uDE89", // station
		"\uD83D\uDE8A", // tram
		"\uD83D\uDE9D", // monorail
		"\uD83D\uDE9E", // mountain railway
		"\uD83D\uDE8B", // tram car
		"\uD83D\uDE8C", // bus
		"\uD83D\uDE8D", // oncoming bus
		"\uD83D\uDE8E", // trolleybus
		"\uD83D\uDE8F", // bus stop
		"\uD83D\uDE90", // minibus
		"\uD83D\uDE91", // ambulance
		"\uD83D\uDE92", // fire engine
		"\uD83D\uDE93", // police car
		"\uD83D\uDE94", // oncoming police car
		"\uD83D\uDE95", // taxi
		"\uD83D\uDE96", // oncoming taxi
		"\uD83D\uDE97", // automobile
		"\uD83D\uDE98", // oncoming automobile
		"\uD83D\uDE99", // recreational vehicle
		"\uD83D\uDE9A", // delivery truck
		"\uD83D\uDE9B", // articulated lorry
		"\uD83D\uDE9C", // tractor
		"\uD83D\uDEF4", // scooter
		"\uD83D\uDEF5", // motor scooter
		"\uD83D\uDEB2", // bicycle
		"\uD83D\uDEF9", // skateboard
		"\uD83D\uDEFA", // auto rickshaw
		"\uD83E\uDDBC", // motorized wheelchair
		"\uD83E\uDDBD", // manual wheelchair
		"\uD83D\uDEA5", // horizontal traffic light
		"\uD83D\uDEA6", // vertical traffic light
		"\uD83D\uDEA7", // construction sign
		"\uD83D\uDEA8", // police cars revolving light
		"\uD83D\uDEA4", // speedboat
		"\uD83D\uDEF6", // canoe
		"\uD83D\uDEA2", // ship
		"\uD83D\uDEEB", // airplane departure
		"\uD83D\uDEEC", // airplane arriving
		"\uD83D\uDCBA", // seat
		"\uD83D\uDE81", // helicopter
		"\uD83D\uDE9F", // suspension railway
		"\uD83D\uDEA0", // mountain cableway
		"\uD83D\uDEA1", // aerial tramway
		"\uD83D\uDE80", // rocket
		"\uD83D\uDEF8", // flying saucer
		"\uD83E\uDE82", // parachute
		"\uD83D\uDEF7", // sled
		"\uD83E\uDDF3", // luggage
		"\uD83C\uDF02", // closed umbrella
		"\uD83C\uDF0D", // earth globe europe-africa
		"\uD83C\uDF0E", // earth globe americas
		"\uD83C\uDF0F", // earth globe asia-australia
		"\uD83C\uDF10", // globe with meridians
		"\uD83E\uDDED", // compass
		"\uD83D\uDDFE", // silhouette of japan
		"\uD83D\uDDFB", // mount fuji
		"\uD83C\uDF0B", // volcano
		"\uD83C\uDFE0", // house building
		"\uD83C\uDFE1", // house with garden
		"\uD83C\uDFE2", // office building
		"\uD83C\uDFE3", // japanese post office
		"\uD83C\uDFE4", // european post office
		"\uD83C\uDFE5", // hospital
		"\uD83C\uDFE6", // bank
		"\uD83C\uDFE8", // hotel
		"\uD83C\uDFE9", // love hotel
		"\uD83C\uDFEA", // convenience store
		"\uD83C\uDFEB", // school
		"\uD83C\uDFEC", // department store
		"\uD83C\uDFED", // factory
		"\uD83C\uDFEE", // izakaya lantern
		"\uD83C\uDFEF", // japanese castle
		"\uD83C\uDFF0", // european castle
		"\uD83D\uDC92", // wedding
		"\uD83D\uDDFC", // tokyo tower
		"\uD83D\uDDFD", // statue of liberty
		"\uD83D\uDDFF", // moyai
		"\uD83D\uDED5", // hindu temple
		"\uD83C\uDF01", // foggy
		"\uD83C\uDF03", // night with stars
		"\uD83C\uDF04", // sunrise over mountains
		"\uD83C\uDF05", // sunrise
		"\uD83C\uDF06", // cityscape at dusk
		"\uD83C\uDF07", // sunset over buildings
		"\uD83C\uDF09", // bridge at night
		"\uD83C\uDF0C", // milky way
		"\uD83C\uDFA0", // carousel horse
		"\uD83C\uDFA1", // ferris wheel
		"\uD83C\uDFA2", // roller coaster
		"\uD83C\uDFAA", // circus tent
		"\uD83D\uDED2" // shopping trolley
	};

	/**
	 * Symbol tab (category 4, "s1" to "s206"): hearts, signs, sky, clocks and other symbols.
	 */
	public static final String[] symbolEmojis = {
		"\uD83D\uDC93", // beating heart
		"\uD83D\uDC94", // broken heart
		"\uD83D\uDC95", // two hearts
		"\uD83D\uDC96", // sparkling heart
		"\uD83D\uDC97", // growing heart
		"\uD83D\uDC98", // heart with arrow
		"\uD83D\uDC99", // blue heart
		"\uD83D\uDC9A", // green heart
		"\uD83D\uDC9B", // yellow heart
		"\uD83D\uDC9C", // purple heart
		"\uD83D\uDC9D", // heart with ribbon
		"\uD83D\uDC9E", // revolving hearts
		"\uD83D\uDC9F", // heart decoration
		"\uD83D\uDDA4", // black heart
		"\uD83E\uDDE1", // orange heart
		"\uD83E\uDD0D", // white heart
		"\uD83E\uDD0E", // brown heart
		"\uD83D\uDC8C", // love letter
		"\uD83D\uDCAF", // hundred points symbol
		"\uD83D\uDCA2", // anger symbol
		"\uD83D\uDCA5", // collision symbol
		"\uD83D\uDCAB", // dizzy symbol
		"\uD83D\uDCA6", // splashing sweat symbol
		"\uD83D\uDCA8", // dash symbol
		"\uD83D\uDCA4", // sleeping symbol
		"\uD83D\uDCAC", // speech balloon
		"\uD83D\uDCAD", // thought balloon
		"\uD83D\uDCA0", // diamond shape with a dot inside
		"\uD83D\uDCAE", // white flower
		"\uD83D\uDD25", // fire
		"\uD83D\uDCA7", // droplet
		"\uD83C\uDF0A", // water wave
		"\uD83C\uDF00", // cyclone
		"\uD83C\uDF08", // rainbow
		"\uD83C\uDF1F", // glowing star
		"\uD83C\uDF20", // shooting star
		"\uD83C\uDF11", // new moon symbol
		"\uD83C\uDF12", // waxing crescent moon symbol
		"\uD83C\uDF13", // first quarter moon symbol
		"\uD83C\uDF14", // waxing gibbous moon symbol
		"\uD83C\uDF15", // full moon symbol
		"\uD83C\uDF16", // waning gibbous moon symbol
		"\uD83C\uDF17", // last quarter moon symbol
		"\uD83C\uDF18", // waning crescent moon symbol
		"\uD83C\uDF19", // crescent moon
		"\uD83C\uDF1A", // new moon with face
		"\uD83C\uDF1B", // first quarter moon with face
		"\uD83C\uDF1C", // last quarter moon with face
		"\uD83C\uDF1D", // full moon with face
		"\uD83C\uDF1E", // sun with face
		"\uD83D\uDD50", // clock face one oclock
		"\uD83D\uDD51", // clock face two oclock
		"\uD83D\uDD52", // clock face three oclock
		"\uD83D\uDD53", // clock face four oclock
		"\uD83D\uDD54", // clock face five oclock
		"\uD83D\uDD55", // clock face six oclock
		"\uD83D\uDD56", // clock face seven oclock
		"\uD83D\uDD57", // clock face eight oclock
		"\uD83D\uDD58", // clock face nine oclock
		"\uD83D\uDD59", // clock face ten oclock
		"\uD83D\uDD5A", // clock face eleven oclock
		"\uD83D\uDD5B", // clock face twelve oclock
		"\uD83D\uDD5C", // clock face one-thirty
		"\uD83D\uDD5D", // clock face two-thirty
		"\uD83D\uDD5E", // clock face three-thirty
		"\uD83D\uDD5F", // clock face four-thirty
		"\uD83D\uDD60", // clock face five-thirty
		"\uD83D\uDD61", // clock face six-thirty
		"\uD83D\uDD62", // clock face seven-thirty
		"\uD83D\uDD63", // clock face eight-thirty
		"\uD83D\uDD64", // clock face nine-thirty
		"\uD83D\uDD65", // clock face ten-thirty
		"\uD83D\uDD66", // clock face eleven-thirty
		"\uD83D\uDD67", // clock face twelve-thirty
		"\uD83C\uDFE7", // automated teller machine
		"\uD83D\uDEAE", // put litter in its place symbol
		"\uD83D\uDEB0", // potable water symbol
		"\uD83D\uDEB9", // mens symbol
		"\uD83D\uDEBA", // womens symbol
		"\uD83D\uDEBB", // restroom
		"\uD83D\uDEBC", // baby symbol
		"\uD83D\uDEBD", // toilet
		"\uD83D\uDEBE", // water closet
		"\uD83D\uDEBF", // shower
		"\uD83D\uDEC1", // bathtub
		"\uD83D\uDEC2", // passport control
		"\uD83D\uDEC3", // customs
		"\uD83D\uDEC4", // baggage claim
		"\uD83D\uDEC5", // left luggage
		"\uD83D\uDEB8", // children crossing
		"\uD83D\uDEAB", // no entry sign
		"\uD83D\uDEB3", // no bicycles
		"\uD83D\uDEAD", // no smoking symbol
		"\uD83D\uDEAF", // do not litter symbol
		"\uD83D\uDEB1", // non-potable water symbol
		"\uD83D\uDEB7", // no pedestrians
		"\uD83D\uDCF5", // no mobile phones
		"\uD83D\uDD1E", // no one under eighteen symbol
		"\uD83D\uDEAC", // smoking symbol
		"\uD83D\uDED1", // octagonal sign
		"\uD83D\uDD03", // clockwise downwards and upwards open circle arrows
		"\uD83D\uDD04", // anticlockwise downwards and upwards open circle arrows
		"\uD83D\uDD19", // back with leftwards arrow above
		"\uD83D\uDD1A", // end with leftwards arrow above
		"\uD83D\uDD1B", // on with exclamation mark with left right arrow above
		"\uD83D\uDD1C", // soon with rightwards arrow above
		"\uD83D\uDD1D", // top with upwards arrow above
		"\uD83D\uDED0", // place of worship
		"\uD83D\uDD4B", // kaaba
		"\uD83D\uDD4C", // mosque
		"\uD83D\uDD4D", // synagogue
		"\uD83D\uDD4E", // menorah with nine branches
		"\uD83D\uDD2F", // six pointed star with middle dot
		"\uD83D\uDD00", // twisted rightwards arrows
		"\uD83D\uDD01", // clockwise rightwards and leftwards open circle arrows
		"\uD83D\uDD02", // clockwise rightwards and leftwards open circle arrows with circled one overlay
		"\uD83D\uDD05", // low brightness symbol
		"\uD83D\uDD06", // high brightness symbol
		"\uD83C\uDFA6", // cinema
		"\uD83D\uDCF6", // antenna with bars
		"\uD83D\uDCF3", // vibration mode
		"\uD83D\uDCF4", // mobile phone off
		"\uD83D\uDD07", // speaker with cancellation stroke
		"\uD83D\uDD08", // speaker
		"\uD83D\uDD09", // speaker with one sound wave
		"\uD83D\uDD0A", // speaker with three sound waves
		"\uD83D\uDD15", // bell with cancellation stroke
		"\uD83D\uDCE2", // public address loudspeaker
		"\uD83D\uDCE3", // cheering megaphone
		"\uD83D\uDCB1", // currency exchange
		"\uD83D\uDCB2", // heavy dollar sign
		"\uD83D\uDCB0", // money bag
		"\uD83D\uDCB4", // banknote with yen sign
		"\uD83D\uDCB5", // banknote with dollar sign
		"\uD83D\uDCB6", // banknote with euro sign
		"\uD83D\uDCB7", // banknote with pound sign
		"\uD83D\uDCB8", // money with wings
		"\uD83D\uDCB9", // chart with upwards trend and yen sign
		"\uD83D\uDCC8", // chart with upwards trend
		"\uD83D\uDCC9", // chart with downwards trend
		"\uD83D\uDCCA", // bar chart
		"\uD83D\uDD31", // trident emblem
		"\uD83D\uDCDB", // name badge
		"\uD83D\uDD30", // japanese symbol for beginner
		"\uD83D\uDD1F", // keycap ten
		"\uD83D\uDD20", // input symbol for latin capital letters
		"\uD83D\uDD21", // input symbol for latin small letters
		"\uD83D\uDD22", // input symbol for numbers
		"\uD83D\uDD23", // input symbol for symbols
		"\uD83D\uDD24", // input symbol for latin letters
		"\uD83D\uDD34", // large red circle
		"\uD83D\uDD35", // large blue circle
		"\uD83D\uDD36", // large orange diamond
		"\uD83D\uDD37", // large blue diamond
		"\uD83D\uDD38", // small orange diamond
		"\uD83D\uDD39", // small blue diamond
		"\uD83D\uDD3A", // up-pointing red triangle
		"\uD83D\uDD3B", // down-pointing red triangle
		"\uD83D\uDD3C", // up-pointing small red triangle
		"\uD83D\uDD3D", // down-pointing small red triangle
		"\uD83D\uDFE0", // large orange circle
		"\uD83D\uDFE1", // large yellow circle
		"\uD83D\uDFE2", // large green circle
		"\uD83D\uDFE3", // large purple circle
		"\uD83D\uDFE4", // large brown circle
		"\uD83D\uDFE5", // large red square
		"\uD83D\uDFE6", // large blue square
		"\uD83D\uDFE7", // large orange square
		"\uD83D\uDFE8", // large yellow square
		"\uD83D\uDFE9", // large green square
		"\uD83D\uDFEA", // large purple square
		"\uD83D\uDFEB", // large brown square
		"\uD83D\uDD18", // radio button
		"\uD83D\uDD32", // black square button
		"\uD83D\uDD33", // white square button
		"\uD83C\uDFB5", // musical note
		"\uD83C\uDFB6", // multiple musical notes
		"\uD83C\uDFB4", // flower playing cards
		"\uD83C\uDFAF", // direct hit
		"\uD83D\uDD17", // link symbol
		"\uD83D\uDD0D", // left-pointing magnifying glass
		"\uD83D\uDD0E", // right-pointing magnifying glass
		"\uD83D\uDD0F", // lock with ink pen
		"\uD83D\uDD10", // closed lock with key
		"\uD83D\uDD11", // key
		"\uD83D\uDD12", // lock
		"\uD83D\uDD13", // open lock
		"\uD83D\uDCCC", // pushpin
		"\uD83D\uDCCD", // round pushpin
		"\uD83D\uDCA1", // electric light bulb
		"\uD83D\uDCE7", // e-mail symbol
		"\uD83D\uDCF2", // mobile phone with rightwards arrow at left
		"\uD83E\uDDFF", // nazar amulet
		"\uD83D\uDD2E", // crystal ball
		"\uD83D\uDCFF", // prayer beads
		"\uD83E\uDE94", // diya lamp
		"\uD83D\uDCA3", // bomb
		"\uD83D\uDD16", // bookmark
		"\uD83D\uDCC5", // calendar
		"\uD83D\uDCC6", // tear-off calendar
		"\uD83D\uDC8B", // kiss mark
		"\uD83C\uDFC1", // chequered flag
		"\uD83D\uDEA9", // triangular flag on post
		"\uD83C\uDF8C", // crossed flags
		"\uD83C\uDFF4", // waving black flag
		"\uD83D\uDEAA" // door
	};

	/**
	 * Unshifted e-mail keyboards, indexed by AppSettings.layoutType (0 qwerty, 1 three-key, 2 gap,
	 * 3 right, 4 left); InputMethodIME loads them in e-mail fields. Each has "@", ".com" (-5242)
	 * and a "?123" key: -6003 (the number page of the layout type) for every type but the
	 * three-key one, whose keyboard uses -6002 (num_querty) because -6003 does nothing there.
	 */
	public static final int[] ptiDefaultLayouts = {
			R.xml.email_querty, R.xml.email1_querty, R.xml.email_querty,
			R.xml.email_querty, R.xml.email_querty };

	/**
	 * One-shot shift e-mail keyboards (upper-case labels, shift key -978903 so a second press
	 * locks), indexed like ptiDefaultLayouts; loaded by reloadLowercase.
	 */
	public static final int[] ptiCapsLayouts = {
			R.xml.caps_email_querty, R.xml.caps_email1_querty, R.xml.caps_email_querty,
			R.xml.caps_email_querty, R.xml.caps_email_querty };

	/**
	 * Caps-lock e-mail keyboards (upper-case labels, shift key -1 to unlock), indexed like
	 * ptiDefaultLayouts; loaded by rebuildShiftedKeyboard.
	 */
	public static final int[] ptiLayouts = {
			R.xml.capson_email_querty, R.xml.capson_email1_querty, R.xml.capson_email_querty,
			R.xml.capson_email_querty, R.xml.capson_email_querty };
}
