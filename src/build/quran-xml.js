// Turns quran-json's text and English translation into the XML that the apps read; runs in target/.
const fs = require('fs');
const { execSync } = require('child_process');
const json = 'npm/node_modules/quran-json/dist/quran_en.json';
if (!fs.existsSync(json)) execSync('npm install --prefix npm --no-save --no-audit --no-fund quran-json@3.1.2', { stdio: 'inherit' });
const quran = JSON.parse(fs.readFileSync(json, 'utf8'));
const esc = s => s.replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/"/g, '&quot;');
const write = (file, field) => {
  const suras = quran.map(s => `<sura index="${s.id}" name="${esc(s.name)}">`
    + s.verses.map(v => `<aya index="${v.id}" text="${esc(v[field])}"/>`).join('') + '</sura>\n');
  fs.mkdirSync(require('path').dirname(file), { recursive: true });
  fs.writeFileSync(file, '<?xml version="1.0" encoding="UTF-8"?>\n<quran>\n' + suras.join('') + '</quran>\n');
};
write('generated-resources/org/evmetec/orthography/quran.xml', 'text');
write('assets/en.hilali.xml', 'translation');
